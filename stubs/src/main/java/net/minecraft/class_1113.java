// Stand-in for the game's sound instance.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();

    class_3419 method_4774();

    double method_4784();

    double method_4779();

    double method_4778();

    enum class_1114 {
        field_5476
    }
}
