// Stand-in for the game's player: only its position.
package net.minecraft;

public record class_1657(double method_23317, double method_23318, double method_23321) {
}
