// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final List<Component> shown = new ArrayList<>();
    /** The open menu, or null. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items.get(inventory.selected) : inventory.offhand;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand = stack;
    }

    /** Drops the stack at the player's eyes, not to be picked up again for two seconds. */
    public ItemEntity m_36176_(ItemStack stack, boolean withName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.5, m_20189_(), stack);
        item.setPickUpDelay(40);
        m_9236_().m_7967_(item);
        return item;
    }

    /** Shows the player a message (over the hotbar when asked). */
    public void m_5661_(Component message, boolean overHotbar) { shown.add(message); }

    public List<Component> shown() { return shown; }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
