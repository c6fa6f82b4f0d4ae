// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /**
     * Gives null for an empty stack, where the game gives the air item.
     */
    public Item getItem() { return m_41619_() ? null : item; }
    public boolean m_41619_() { return this == f_41583_ || item == null || count <= 0; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public int m_41741_() { return item == null ? 64 : item.maxStackSize(); }
    public boolean m_150930_(Item other) { return !m_41619_() && item == other; }

    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }

    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack out = m_41777_();
        out.count = taken;
        count -= taken;
        return out;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        // Two empty stacks never match here, while the game counts them as the same item and tag.
        return !a.m_41619_() && a.getItem() == b.getItem() && Objects.equals(a.tag, b.tag);
    }

    /** The item's registry id, count and tag. */
    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", String.valueOf(Registry.of(ForgeRegistries.ITEMS).getKey(item)));
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag);
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        Item item = Registry.of(ForgeRegistries.ITEMS).get(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag");
        return stack;
    }

    @Override public String toString() { return m_41619_() ? "empty" : count + " " + Registry.of(ForgeRegistries.ITEMS).getKey(item); }
}
