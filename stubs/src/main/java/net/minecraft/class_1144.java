// Stand-in for the game's sound manager: hands each call to its sound system.
package net.minecraft;

public class class_1144 {
    public final class_1140 system;

    class_1144(class_4237 loader) {
        system = new class_1140(loader);
    }

    public void method_4873(class_1113 sound) {
        system.method_4854(sound);
    }

    public void method_4870(class_1113 sound) {
        system.stop(sound);
    }

    public boolean method_4877(class_1113 sound) {
        return system.isPlaying(sound);
    }
}
