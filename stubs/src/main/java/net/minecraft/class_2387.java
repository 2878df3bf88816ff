// Stand-in for the game's jukebox block: its has-record property.
package net.minecraft;

public class class_2387 {
    public static final class_2769<Boolean> field_11180 = new class_2769<>("has_record");
}
