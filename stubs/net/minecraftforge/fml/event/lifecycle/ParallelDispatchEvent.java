// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

/** A setup event whose queued work runs on the main thread once every listener has had it. */
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) { work.add(task); }

    public void runQueuedWork() { work.forEach(Runnable::run); }
}
