// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** A level's saved data by name, loaded from the tags it was saved to last time. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
    }

    /** Writes every dirty entry into the saved tags and returns them. */
    public Map<String, CompoundTag> save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) saved.put(name, data.m_7176_(new CompoundTag()));
        });
        return saved;
    }
}
