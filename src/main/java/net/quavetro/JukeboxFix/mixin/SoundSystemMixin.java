package net.quavetro.JukeboxFix.mixin;

import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_2338;
import net.minecraft.class_2387;
import net.minecraft.class_2795;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.quavetro.JukeboxFix.util.JukeboxOffsetState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1140.class)
public class SoundSystemMixin {

    @Inject(method = "method_4854", at = @At("HEAD"), cancellable = true)
    private void jukeboxSync_interceptVanillaRecord(class_1113 sound, CallbackInfoReturnable<class_1140.class_11518> cir) {
        // Only sounds in category field_15247 are handled, which is the category
        // OffsetSoundInstance uses.
        if (sound.method_4774() != class_3419.field_15247) return;
        // Instances created by this mod pass through, so their own playback is not cancelled.
        if (JukeboxOffsetState.isOurSound(sound)) return;

        // Any other sound in this category at a jukebox (not a note block's or goat horn's) never
        // plays. Its position is rounded to a block position and queried instead, so playback
        // can start at the offset the server reports.
        class_2338 blockPos = class_2338.method_49637(sound.method_4784(), sound.method_4779(), sound.method_4778());
        class_310 client = class_310.method_1551();
        if (client.field_1687 != null && !client.field_1687.method_8320(blockPos).method_28498(class_2387.field_11180)) return;
        cir.cancel();
        if (client.field_1687 == null || client.method_1562() == null) return;

        // This sends at most one query per block while one is pending or a sound is already
        // tracked.
        if (!JukeboxOffsetState.hasActiveSound(blockPos) &&
                !JukeboxOffsetState.hasPendingQuery(blockPos)) {
            int transactionId = JukeboxOffsetState.registerQuery(blockPos);
            client.method_1562().method_52787(
                    new class_2795(transactionId, blockPos)
            );
        }
    }
}
