// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** The one mob whose spawns the mod looks at. */
    public static final EntityType<Mob> f_20523_ = new EntityType<>(null, MobCategory.MONSTER, 0.9f, 0.5f, "f_20523_");
    public static final EntityType<Player> PLAYER = new EntityType<>(null, MobCategory.MISC, 0.6f, 1.8f, "player");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(null, MobCategory.MISC, 0.25f, 0.25f, "item");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final String id;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String id) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    public float width() { return width; }
    public float height() { return height; }
    public MobCategory category() { return category; }

    @Override public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }

        /** Clients are not tracked by distance in the stand-in. */
        public Builder<T> m_20702_(int range) { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, id); }
    }
}
