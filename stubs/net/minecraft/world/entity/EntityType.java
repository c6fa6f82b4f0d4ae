// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** The one mob whose spawns the mod looks at. */
    public static final EntityType<Mob> f_20523_ = new EntityType<>(null, 0.9f, 0.5f, "f_20523_");
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6f, 1.8f, "player");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(null, 0.25f, 0.25f, "item");

    private final EntityFactory<T> factory;
    private final float width, height;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    public float width() { return width; }
    public float height() { return height; }

    @Override public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /** Mob categories only steer natural spawning, which the stand-in does not do. */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }

        /** Clients are not tracked by distance in the stand-in. */
        public Builder<T> m_20702_(int range) { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, id); }
    }
}
