// Stand-in for the game's sound system: each sound streamed from the loader onto its own OpenAL
// source. With ALSOFT_DRIVERS=null, OpenAL Soft plays to its null output.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;

public class class_1140 {
    static {
        long device = ALC10.alcOpenDevice((ByteBuffer) null);
        if (device == 0) {
            throw new IllegalStateException("No OpenAL device: set ALSOFT_DRIVERS=null");
        }
        ALC10.alcMakeContextCurrent(ALC10.alcCreateContext(device, (IntBuffer) null));
        AL.createCapabilities(ALC.createCapabilities(device));
    }

    private final Map<class_1113, class_4235.class_4236> sources = new HashMap<>();
    private final class_4237 loader;
    /** At 0, record sounds are skipped before their stream loads. */
    public float recordVolume = 1;

    class_1140(class_4237 loader) {
        this.loader = loader;
    }

    public class_11518 method_4854(class_1113 sound) {
        if (sound.method_4774() == class_3419.field_15247 && recordVolume <= 0) {
            return class_11518.NOT_STARTED;
        }
        class_4224 source = new class_4224();
        try {
            source.play(loader.method_19744(sound.method_4775(), false).join(),
                    sound.method_4784(), sound.method_4779(), sound.method_4778());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sources.put(sound, new class_4235.class_4236(source));
        return class_11518.STARTED;
    }

    void stop(class_1113 sound) {
        class_4235.class_4236 removed = sources.remove(sound);
        if (removed != null) {
            removed.source.close();
        }
    }

    boolean isPlaying(class_1113 sound) {
        return sources.containsKey(sound);
    }

    /** Drops the sources that stopped and those whose tickable sound is done. */
    void tick() {
        sources.entrySet().removeIf(entry -> {
            boolean over = !entry.getValue().source.playing()
                    || entry.getKey() instanceof class_1117 tickable && tickable.method_4793();
            if (over) {
                entry.getValue().source.close();
            }
            return over;
        });
    }

    public Set<class_1113> playing() {
        return sources.keySet();
    }

    /** The second of its audio that the sound is at now (see class_4224.position). */
    public float position(class_1113 sound) {
        return sources.get(sound).source.position();
    }

    public enum class_11518 {
        STARTED, NOT_STARTED
    }
}
