// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private DirectionProperty(String name, List<Direction> values) { super(name, Direction.class, values); }

    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, List.of(values)); }
}
