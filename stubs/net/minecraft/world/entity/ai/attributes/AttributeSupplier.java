// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** Base values of a kind of living entity's attributes. */
public record AttributeSupplier(Map<Attribute, Double> values) {
    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double base) { values.put(attribute, base); return this; }

        public AttributeSupplier m_22265_() { return new AttributeSupplier(Map.copyOf(values)); }
    }
}
