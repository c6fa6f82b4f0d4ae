// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** A translation key with its arguments, turned into words through the loaded language. */
public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object[] args) { this.key = key; this.args = args; }

    public String key() { return key; }

    /** The stand-in draws words without their colours. */
    public MutableComponent m_130940_(ChatFormatting style) { return this; }

    @Override
    public String getString() {
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(Language.get(key), shown);
    }

    @Override public String toString() { return getString(); }
}
