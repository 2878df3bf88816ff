/*
 * Takes any offset left in PendingStreamOffset each time method_19744 returns. When that offset is
 * above zero, it replaces the returned future with one that wraps the stream in an
 * OffsetAudioStream.
 */
package net.quavetro.JukeboxFix.mixin;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2960;
import net.minecraft.class_4234;
import net.minecraft.class_4237;
import net.quavetro.JukeboxFix.sound.OffsetAudioStream;
import net.quavetro.JukeboxFix.sound.PendingStreamOffset;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Wraps the streamed audio returned by the sound loader in an
 * OffsetAudioStream when a pending offset is set.
 */
@Mixin(class_4237.class)
public class SoundLoaderMixin {

    @Inject(
            method = "method_19744",
            at = @At("RETURN"),
            cancellable = true
    )
    private void jukeboxSync_wrapStream(
            class_2960 id,
            boolean repeatInstantly,
            CallbackInfoReturnable<CompletableFuture<class_4234>> cir
    ) {
        // Taken on every return, so an offset set just before a play call applies to the first
        // stream load after it; zero or less leaves the stream as loaded.
        float offset = PendingStreamOffset.consume();
        if (offset <= 0f) return;

        CompletableFuture<class_4234> wrapped =
                cir.getReturnValue().thenApply(stream -> new OffsetAudioStream(stream, offset));
        cir.setReturnValue(wrapped);
    }
}
