// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

/** An entity's values shared with the client; the stand-in client reads the server's entities, so one copy serves both. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /** Ids count on from the class's nearest superclass that defined any. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = NEXT_ID.containsKey(owner) ? NEXT_ID.get(owner) : firstFree(owner.getSuperclass());
        NEXT_ID.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    private static int firstFree(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) if (NEXT_ID.containsKey(c)) return NEXT_ID.get(c);
        return 0;
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id " + key.id());
        values.put(key.id(), value);
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return key.serializer().type().cast(values.get(key.id()));
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Undefined id " + key.id());
        values.put(key.id(), value);
    }
}
