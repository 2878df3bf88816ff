// Stand-in for DataFixerUpper's dynamic ops: reads a map entry and a string from a serialized form.
package com.mojang.serialization;

public interface DynamicOps<T> {
    DataResult<T> get(T input, String key);

    DataResult<String> getStringValue(T input);
}
