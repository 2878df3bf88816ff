// Stand-in for the game's block-NBT query packet.
package net.minecraft;

public record class_2795(int transactionId, class_2338 pos) {
}
