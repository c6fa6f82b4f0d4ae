// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        // Forge also accepts an object here and subscribes its non-static methods; this stub takes
        // only a Class.
        if (!(target instanceof Class<?> owner)) throw new IllegalArgumentException("Only classes are registered here");
        for (Method m : owner.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            m.setAccessible(true);
            listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(null, e);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException r ? r : new IllegalStateException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(new Listener(type, e -> ((Consumer<Event>) listener).accept(e)));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners)) if (l.type().isInstance(event)) l.call().accept(event);
        // Forge returns whether the event was cancelled; here the result is always false.
        return false;
    }

    /** Whether anything listens for events of this type. */
    public boolean listensFor(Class<? extends Event> type) {
        return listeners.stream().anyMatch(l -> l.type() == type);
    }
}
