// Stand-in for the game's NBT long.
package net.minecraft;

public record class_2503(long value) implements class_2520 {
}
