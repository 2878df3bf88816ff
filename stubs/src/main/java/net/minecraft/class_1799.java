// Stand-in for the game's item stack: the id of its item, read by its codec from {id: "..."}.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            return new DataResult<>(ops.get(input, "id").result()
                    .flatMap(id -> ops.getStringValue(id).result())
                    .map(id -> new class_1799(class_2960.of(id))));
        }
    };

    final class_2960 item;

    public class_1799(class_2960 item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item == null;
    }
}
