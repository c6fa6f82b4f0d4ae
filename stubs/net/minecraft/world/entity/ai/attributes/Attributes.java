// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("max_health");
    public static final Attribute f_22277_ = new Attribute("follow_range");
    public static final Attribute f_22278_ = new Attribute("knockback_resistance");
    public static final Attribute f_22279_ = new Attribute("movement_speed");

    private Attributes() {}
}
