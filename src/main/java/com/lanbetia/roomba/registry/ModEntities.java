/*
 * Registers the roomba entity type in a deferred register and, when given an attribute creation
 * event, binds that type to the attribute set RoombaEntity builds.
 */
package com.lanbetia.roomba.registry;

import com.lanbetia.roomba.entity.RoombaEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "roomba");

    public static final RegistryObject<EntityType<RoombaEntity>> ROOMBA = ENTITIES.register("roomba", () ->
            EntityType.Builder.<RoombaEntity>m_20704_(RoombaEntity::new, MobCategory.MISC)
                    // Low, wide hitbox for a floor-level robot
                    .m_20699_(0.85F, 0.30F)
                    .m_20702_(10)
                    .m_20712_("roomba"));

    /**
     * Calling ROOMBA.get() here is valid because Forge posts this event after entity types are
     * registered; calling it before registration would throw.
     */
    public static void attributes(EntityAttributeCreationEvent event) {
        event.put(ROOMBA.get(), RoombaEntity.attributes().m_22265_());
    }

    private ModEntities() {
    }
}
