// Stand-in for the game's NBT ops: reads compounds and strings for codecs.
package net.minecraft;

import java.util.Optional;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    @Override
    public DataResult<class_2520> get(class_2520 input, String key) {
        // Failure gives an empty result here, not an error with a message.
        return new DataResult<>(input instanceof class_2487 compound ? Optional.ofNullable(compound.method_10580(key)) : Optional.empty());
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return new DataResult<>(input instanceof class_2519 string ? Optional.of(string.value()) : Optional.empty());
    }
}
