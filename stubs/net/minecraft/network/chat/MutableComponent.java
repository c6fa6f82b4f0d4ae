// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** A translation key with its arguments (or plain text), turned into words through the loaded language. */
public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String key, Object[] args) { this.key = key; this.args = args; }

    public String key() { return key; }
    public List<Object> args() { return Arrays.asList(args); }
    public List<ChatFormatting> styles() { return styles; }

    public MutableComponent m_130940_(ChatFormatting style) { styles.add(style); return this; }

    @Override
    public String getString() {
        if (key == null) return String.valueOf(args[0]);
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(Language.get(key), shown);
    }

    @Override public String toString() { return getString(); }
}
