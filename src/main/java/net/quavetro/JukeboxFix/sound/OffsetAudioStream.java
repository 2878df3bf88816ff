/*
 * Wraps a decoded stream so that reading starts past a given number of seconds. The constructor
 * turns the seconds into a byte count from the stream's format, and the first read discards that
 * many bytes before returning real data.
 */
package net.quavetro.JukeboxFix.sound;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

import net.minecraft.class_4234;

/**
 * Wraps a decoded AudioStream and skips the first N bytes,
 * effectively starting playback at the given offset in seconds.
 */
public class OffsetAudioStream implements class_4234 {
    private final class_4234 delegate;
    private final AudioFormat format;
    private long bytesToSkip;
    private boolean skipped = false;

    public OffsetAudioStream(class_4234 delegate, float skipSeconds) {
        this.delegate = delegate;
        this.format = delegate.method_19719();
        // Sample size is counted in whole bytes by integer division; 44100 Hz stereo at 16 bits
        // gives 176400 bytes per second, so 2.5 seconds skips 441000 bytes.
        float bytesPerSecond = format.getSampleRate()
                * format.getChannels()
                * (format.getSampleSizeInBits() / 8);
        this.bytesToSkip = (long)(skipSeconds * bytesPerSecond);
    }

    @Override
    public AudioFormat method_19719() {
        return format;
    }

    @Override
    public ByteBuffer method_19720(int capacity) throws IOException {
        if (!skipped) {
            skipped = true;
            long remaining = bytesToSkip;
            // Discarded in reads of at most capacity bytes; a null or empty read ends the skip
            // early, and the read below then returns whatever the delegate gives.
            while (remaining > 0) {
                int chunk = (int) Math.min(remaining, capacity);
                ByteBuffer buf = delegate.method_19720(chunk);
                if (buf == null || buf.remaining() == 0) break;
                remaining -= buf.remaining();
            }
        }
        return delegate.method_19720(capacity);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
