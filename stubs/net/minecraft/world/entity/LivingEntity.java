// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    public float f_20883_, f_20885_;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    /**
     * The move code never reads this step height, so a stub entity is stopped by an edge that the
     * game would let it step up.
     */
    private float maxUpStep = 0.6f;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = EntityAttributeCreationEvent.of(type);
        if (supplier == null) supplier = createLivingAttributes().m_22265_();
        supplier.values().forEach((a, v) -> attributes.put(a, new AttributeInstance(v)));
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22279_, 0.1);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public MobType m_6336_() { return MobType.UNDEFINED; }

    public void m_274367_(float height) { maxUpStep = height; }

    /** The living tick event, then the entity's own work, then physics. */
    @Override
    protected void step() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        serverAiStep();
        applyPhysics();
    }

    protected void serverAiStep() {}
}
