// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStack;

    public Item(Properties properties) { maxStack = properties.maxStack; }

    @Override public Item m_5456_() { return this; }

    public int maxStackSize() { return maxStack; }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {}

    public static class Properties {
        private int maxStack = 64;

        public Properties m_41487_(int max) { maxStack = max; return this; }
        /** Crafting is not part of the stand-in, so what a crafted item leaves behind is not kept. */
        public Properties m_41495_(Item item) { return this; }
    }
}
