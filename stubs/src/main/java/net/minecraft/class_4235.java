// Stand-in for the game's sound channel: only its source manager, which runs actions on a source.
package net.minecraft;

import java.util.function.Consumer;

public class class_4235 {
    public static class class_4236 {
        final class_4224 source;

        class_4236(class_4224 source) {
            this.source = source;
        }

        public void method_19735(Consumer<class_4224> action) {
            action.accept(source);
        }
    }
}
