// Stand-in for the game's sound loader: streams <namespace>/sounds/<path>.wav from a sounds folder.
package net.minecraft;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class class_4237 {
    private final Path folder;

    class_4237(Path folder) {
        this.folder = folder;
    }

    /**
     * repeatInstantly is ignored, so the stream never loops; the game's loader returns a repeating
     * stream when it is true.
     */
    public CompletableFuture<class_4234> method_19744(class_2960 id, boolean repeatInstantly) {
        try {
            AudioInputStream in = AudioSystem.getAudioInputStream(folder.resolve(id.namespace() + "/sounds/" + id.path() + ".wav").toFile());
            // The future is already complete here; the game loads asynchronously.
            return CompletableFuture.completedFuture(new class_4234() {
                @Override
                public AudioFormat method_19719() {
                    return in.getFormat();
                }

                @Override
                public ByteBuffer method_19720(int capacity) throws IOException {
                    byte[] read = in.readNBytes(capacity);
                    return ByteBuffer.allocateDirect(read.length).put(read).flip();
                }

                @Override
                public void close() throws IOException {
                    in.close();
                }
            });
        } catch (Exception e) {
            return CompletableFuture.failedFuture(e);
        }
    }
}
