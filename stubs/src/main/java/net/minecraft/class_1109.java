// Stand-in for the game's positioned sound instance.
package net.minecraft;

public class class_1109 extends class_1102 {
    public class_1109(class_2960 id, class_3419 category, double x, double y, double z) {
        super(id, category, class_5819.method_43047());
        field_5439 = x;
        field_5450 = y;
        field_5449 = z;
    }
}
