// Stand-in for the game's jukebox song: the sound event a disc plays.
package net.minecraft;

import java.util.Optional;

public record class_9793(class_6880<class_3414> comp_2835) {
    public static Optional<class_6880<class_9793>> method_60753(class_5455 registries, class_1799 stack) {
        return Optional.ofNullable(registries.songs.get(stack.item)).map(class_6880::new);
    }
}
