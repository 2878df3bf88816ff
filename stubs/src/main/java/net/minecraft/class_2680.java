// Stand-in for the game's block state: the values of a block's properties.
package net.minecraft;

import java.util.Map;

public record class_2680(Map<class_2769<?>, Comparable<?>> values) {
    public static final class_2680 AIR = new class_2680(Map.of());

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        return (T) values.get(property);
    }
}
