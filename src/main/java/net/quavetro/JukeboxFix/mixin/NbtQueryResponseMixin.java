/*
 * Handles responses to block-data queries whose transaction id JukeboxOffsetState resolves to a
 * position, and starts the song at the matching offset. The ticks_since_song_started and
 * RecordItem values are read from the packet first. Everything else runs through client.execute:
 * it rebuilds the item, finds its song and plays an OffsetSoundInstance at the block centre. The
 * offset reaches SoundLoaderMixin through PendingStreamOffset, and the sound is then tracked by
 * position, so the ClientWorldMixin scan skips it and its cleanup sees it.
 */
package net.quavetro.JukeboxFix.mixin;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2387;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2774;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_9793;
import net.quavetro.JukeboxFix.sound.OffsetSoundInstance;
import net.quavetro.JukeboxFix.sound.PendingStreamOffset;
import net.quavetro.JukeboxFix.util.JukeboxOffsetState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class NbtQueryResponseMixin {

    @Inject(method = "method_11127", at = @At("HEAD"), cancellable = true)
    private void jukeboxSync_onNbtQueryResponse(class_2774 packet, CallbackInfo ci) {
        int transactionId = packet.method_11910();
        class_2338 pos = JukeboxOffsetState.resolveQuery(transactionId);
        // An id that resolves to no position returns without cancelling, so responses to other
        // queries reach the default handler.
        if (pos == null) return;

        // Cancelled before the checks below, so a response for a registered position is consumed
        // even when it ends up starting no sound.
        ci.cancel();

        class_2487 nbt = packet.method_11911();
        if (nbt == null) return;

        // A missing key gives 0, which SoundLoaderMixin treats as no offset, so the song plays
        // from its start.
        long ticksSinceStart = nbt.method_10537("ticks_since_song_started").orElse(0L);
        class_2520 recordNbt = nbt.method_10580("RecordItem");
        if (recordNbt == null) return;

        class_310 client = class_310.method_1551();
        client.execute(() -> {
            class_638 world = client.field_1687;
            if (world == null) return;

            class_2680 state = world.method_8320(pos);
            // The block can change while the query is in flight, so the disc check and the
            // tracked-sound check are repeated here.
            if (!state.method_28498(class_2387.field_11180) || !state.method_11654(class_2387.field_11180)) return;
            if (JukeboxOffsetState.hasActiveSound(pos)) return;

            class_1799 recordItem = class_1799.field_24671.parse(
                    world.method_30349().method_57093(class_2509.field_11560),
                    recordNbt
            ).result().orElse(class_1799.field_8037);
            if (recordItem.method_7960()) return;

            Optional<class_6880<class_9793>> songEntry =
                    class_9793.method_60753(world.method_30349(), recordItem);
            if (songEntry.isEmpty()) return;

            class_3414 soundEvent = songEntry.get().comp_349().comp_2835().comp_349();
            // Twenty ticks per second: 1230 ticks become 61.5 seconds.
            float offsetSeconds = ticksSinceStart / 20.0f;

            OffsetSoundInstance instance = new OffsetSoundInstance(soundEvent,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);

            // The sound is marked before it plays so SoundSystemMixin lets it through. The offset
            // is set right before method_4873 so the stream load started by that call picks it up,
            // and cleared after it in case that call returned without loading one.
            JukeboxOffsetState.markOurSound(instance);
            PendingStreamOffset.set(offsetSeconds);

            client.method_1483().method_4873(instance);
            PendingStreamOffset.consume();
            JukeboxOffsetState.trackSound(pos, instance);
        });
    }
}
