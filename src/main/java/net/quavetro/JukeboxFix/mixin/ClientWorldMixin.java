package net.quavetro.JukeboxFix.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2387;
import net.minecraft.class_2586;
import net.minecraft.class_2619;
import net.minecraft.class_2680;
import net.minecraft.class_2795;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.quavetro.JukeboxFix.sound.OffsetSoundInstance;
import net.quavetro.JukeboxFix.util.JukeboxOffsetState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every tick, scan all nearby block entities. For any Jukebox with a disc
 * but no tracked sound, if no query is already in-flight, send a
 * QueryBlockNbtC2SPacket to get the timestamp; the response then starts
 * a sound instance at the correct offset.
 */
@Mixin(class_638.class)
public class ClientWorldMixin {

    private static final double SCAN_RADIUS_SQ = 70.0 * 70.0;
    private static final int CHUNK_RADIUS = 5;

    /**
     * Runs after every call to method_8441, so both the cleanup and the scan below happen once per
     * tick.
     */
    @Inject(method = "method_8441", at = @At("TAIL"))
    private void jukeboxSync_onTick(CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Both the cleanup and the scan need the player position and the connection, so nothing
        // runs until field_1724 and method_1562 exist.
        if (client == null || client.field_1724 == null || client.method_1562() == null) {
            return;
        }

        class_638 world = (class_638)(Object)this;
        class_1144 soundManager = client.method_1483();
        class_1657 player = client.field_1724;

        double px = player.method_23317();
        double py = player.method_23318();
        double pz = player.method_23321();

        // Clean up state for sounds whose disc was removed or that have finished
        List<class_2338> toRemove = new ArrayList<>();
        for (Map.Entry<class_2338, class_1113> entry :
                JukeboxOffsetState.getAllActiveSounds().entrySet()) {
            class_2338 soundPos = entry.getKey();
            class_1113 soundInstance = entry.getValue();
            
            // A block that no longer has the field_11180 property counts as disc gone, so
            // replacing the block also stops and untracks its sound.
            class_2680 state = world.method_8320(soundPos);
            boolean discGone = !state.method_28498(class_2387.field_11180)
                            || !state.method_11654(class_2387.field_11180);
            
            if (discGone) {
                soundManager.method_4870(soundInstance);
                JukeboxOffsetState.cancelQuery(soundPos);
                toRemove.add(soundPos); // collect, don't remove yet
                continue;
            }
            
            // A sound that has finished is untracked, so a later scan can query the block again
            // and start a fresh instance.
            if (!soundManager.method_4877(soundInstance)) {
                toRemove.add(soundPos); // collect instead of removing
                if (soundInstance instanceof OffsetSoundInstance osi) {
                    osi.stop();
                }
            }
        }
        // Now safely remove after the loop
        toRemove.forEach(JukeboxOffsetState::removeSound);

        // Scan for jukeboxes we need to sync
        int playerChunkX = (int) px >> 4;
        // Casting and shifting by 4 gives the chunk coordinate, 16 blocks per chunk: x = 37.9
        // becomes 37, which is chunk 2.
        int playerChunkZ = (int) pz >> 4;

        // This covers an 11 by 11 chunk square. It reaches at least 80 blocks from the player on
        // each axis, which is more than the 70-block scan radius.
        for (int cx = playerChunkX - CHUNK_RADIUS; cx <= playerChunkX + CHUNK_RADIUS; cx++) {
            for (int cz = playerChunkZ - CHUNK_RADIUS; cz <= playerChunkZ + CHUNK_RADIUS; cz++) {
                class_2818 chunk = world.method_8497(cx, cz);
                if (chunk == null) continue;

                for (class_2586 be : chunk.method_12214().values()) {
                    if (!(be instanceof class_2619)) continue;

                    class_2338 pos = be.method_11016();
                    double dx = (pos.method_10263() + 0.5) - px;
                    double dy = (pos.method_10264() + 0.5) - py;
                    double dz = (pos.method_10260() + 0.5) - pz;
                    // Distance is measured to the block centre (+0.5). The radius is compared
                    // squared, so 70 blocks becomes 4900 and no square root is needed.
                    if (dx*dx + dy*dy + dz*dz > SCAN_RADIUS_SQ) continue;

                    // Already have a tracked sound — leave it alone
                    if (JukeboxOffsetState.hasActiveSound(pos)) continue;

                    // A query is already in-flight for this block — skip
                    if (JukeboxOffsetState.hasPendingQuery(pos)) continue;

                    // No disc — skip
                    class_2680 blockState = world.method_8320(pos);
                    if (!blockState.method_28498(class_2387.field_11180) ||
                            !blockState.method_11654(class_2387.field_11180)) continue;

                    // This jukebox has a disc but no tracked sound.
                    // Send a block NBT query to get the timestamp.
                    int transactionId = JukeboxOffsetState.registerQuery(pos);
                    // registerQuery marks the position as pending before the packet goes out, so
                    // later ticks skip it until the reply arrives.
                    client.method_1562().method_52787(
                            new class_2795(transactionId, pos)
                    );
                }
            }
        }
    }
}
