// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A stack lying in the world. */
public class ItemEntity extends Entity {
    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() { return item; }

    public boolean m_32063_() { return pickupDelay > 0; }

    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    @Override
    protected void step() {
        super.step();
        if (pickupDelay > 0) pickupDelay--;
    }
}
