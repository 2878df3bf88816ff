// Stand-in for DataFixerUpper's data result: a value, or none when decoding failed.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result) {
}
