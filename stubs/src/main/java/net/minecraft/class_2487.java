// Stand-in for the game's NBT compound.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new HashMap<>();

    public void put(String key, class_2520 value) {
        entries.put(key, value);
    }

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public Optional<Long> method_10537(String key) {
        // Only a long tag is read here; the game also reads other numeric tags as a long.
        return entries.get(key) instanceof class_2503 number ? Optional.of(number.value()) : Optional.empty();
    }
}
