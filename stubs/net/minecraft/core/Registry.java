// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Named entries of one kind, both ways. */
public class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> names = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.computeIfAbsent(key, k -> new Registry<>());
    }

    public <V extends T> V register(ResourceLocation name, V value) {
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name);
        byName.put(name, value);
        names.put(value, name);
        return value;
    }

    public T get(ResourceLocation name) { return byName.get(name); }
    public ResourceLocation getKey(T value) { return names.get(value); }
}
