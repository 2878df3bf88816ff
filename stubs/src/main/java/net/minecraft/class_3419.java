// Stand-in for the game's sound categories: records and blocks.
package net.minecraft;

public enum class_3419 {
    field_15247,
    field_15245
}
