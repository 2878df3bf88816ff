// Stand-in for the game's abstract sound instance: id, category, settings and position.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    private final class_2960 id;
    private final class_3419 category;
    protected boolean field_5446;
    protected boolean field_18936;
    protected float field_5442;
    protected float field_5441;
    protected class_1113.class_1114 field_5440;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;

    /**
     * The random argument is dropped here, while the game's abstract sound instance keeps it.
     */
    protected class_1102(class_2960 id, class_3419 category, class_5819 random) {
        this.id = id;
        this.category = category;
    }

    @Override
    public class_2960 method_4775() {
        return id;
    }

    @Override
    public class_3419 method_4774() {
        return category;
    }

    @Override
    public double method_4784() {
        return field_5439;
    }

    @Override
    public double method_4779() {
        return field_5450;
    }

    @Override
    public double method_4778() {
        return field_5449;
    }
}
