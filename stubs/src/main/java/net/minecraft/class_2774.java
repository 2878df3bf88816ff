// Stand-in for the game's NBT query response packet.
package net.minecraft;

public record class_2774(int method_11910, class_2487 method_11911) {
}
