// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, DisplayItemsGenerator generator) {
        this.title = title;
        this.generator = generator;
    }

    public static Builder builder() { return new Builder(); }

    public Component title() { return title; }

    /** The stacks the tab shows, in the order its generator gives them. */
    public List<ItemStack> displayItems() {
        List<ItemStack> out = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), item -> out.add(new ItemStack(item)));
        return out;
    }

    public static class ItemDisplayParameters {}

    public interface Output {
        void m_246326_(ItemLike item);
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component title;
        private DisplayItemsGenerator generator = (p, o) -> {};

        public Builder m_257941_(Component value) { title = value; return this; }
        /** The stand-in shows no tab icons. */
        public Builder m_257737_(Supplier<ItemStack> value) { return this; }
        public Builder m_257501_(DisplayItemsGenerator value) { generator = value; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, generator); }
    }
}
