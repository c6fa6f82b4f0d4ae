// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

/** Collects each living entity type's attributes; living entities take theirs from here. */
public class EntityAttributeCreationEvent extends Event {
    private static final Map<EntityType<?>, AttributeSupplier> ATTRIBUTES = new HashMap<>();

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { ATTRIBUTES.put(type, supplier); }

    public static AttributeSupplier of(EntityType<?> type) { return ATTRIBUTES.get(type); }
}
