// Stand-in for the game's sound source: one real OpenAL source with the whole stream queued on it.
package net.minecraft;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.sampled.AudioFormat;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;

public class class_4224 {
    private final int pointer = AL10.alGenSources();
    /** The first 16-bit sample queued, or -1 when the stream gave none. */
    private int firstSample = -1;

    void play(class_4234 stream, double x, double y, double z) throws IOException {
        AudioFormat format = stream.method_19719();
        // AL_FORMAT_MONO8, MONO16, STEREO8 and STEREO16 are consecutive.
        int alFormat = AL10.AL_FORMAT_MONO8 + format.getSampleSizeInBits() / 16 + 2 * (format.getChannels() - 1);
        for (ByteBuffer data = stream.method_19720(65536); data.hasRemaining(); data = stream.method_19720(65536)) {
            if (firstSample < 0) {
                firstSample = data.order(ByteOrder.LITTLE_ENDIAN).getShort(data.position());
            }
            int buffer = AL10.alGenBuffers();
            AL10.alBufferData(buffer, alFormat, data, (int) format.getSampleRate());
            AL10.alSourceQueueBuffers(pointer, buffer);
        }
        stream.close();
        AL10.alSource3f(pointer, AL10.AL_POSITION, (float) x, (float) y, (float) z);
        AL10.alSourcePlay(pointer);
    }

    boolean playing() {
        return AL10.alGetSourcei(pointer, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING;
    }

    /** The second of its audio the source is at, for audio that Example.writeWav wrote. */
    float position() {
        return firstSample / 10f + AL10.alGetSourcef(pointer, AL11.AL_SEC_OFFSET);
    }

    void close() {
        AL10.alSourceStop(pointer);
        AL10.alDeleteSources(pointer);
    }
}
