/*
 * Moves an already-started sound's OpenAL source to a time offset. Each attempt runs on the client
 * executor: it finds the sound system and its instance-to-source map by reflection, looks up the
 * instance's source, reads the source's int handle and sets AL_SEC_OFFSET once a buffer is queued
 * or bound. A state that isn't ready yet, or a seek that reads back as zero, posts a new attempt
 * with the counter raised by one until MAX_RETRIES. Reflection or OpenAL exceptions are logged and
 * end the chain.
 */
package net.quavetro.JukeboxFix.sound;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_310;
import net.minecraft.class_4235;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Waits for OpenAL to have buffers queued on the source, then seeks.
 *
 * Retries up to MAX_RETRIES times, checking AL_BUFFERS_QUEUED and AL_BUFFER
 * each time, until buffers are present, then seeks and verifies with
 * AL_SEC_OFFSET.
 */
public final class SoundSeeker {

    private static final Logger LOGGER = LoggerFactory.getLogger("jukebox-sync");
    /**
     * Counts attempts per seekAfterPlay call; each attempt is a queued executor task, not a timed
     * wait.
     */
    private static final int MAX_RETRIES = 20;

    /**
     * Cached across all calls; fieldResolved is set before the search, so a failed search caches
     * null and is not repeated.
     */
    private static Field sourcesField = null;
    private static boolean fieldResolved = false;

    private SoundSeeker() {}

    public static void seekAfterPlay(class_1113 instance, float offsetSeconds) {
        // A zero or negative offset starts no attempts.
        if (offsetSeconds <= 0f) return;
        class_310 client = class_310.method_1551();
        scheduleRetry(client, instance, offsetSeconds, 0);
    }

    private static void scheduleRetry(class_310 client, class_1113 instance,
                                      float offsetSeconds, int attempt) {
        // attempt starts at 0, so attempts 0 to 19 run, and the request for a twenty-first logs
        // and stops.
        if (attempt >= MAX_RETRIES) {
            LOGGER.warn("[Seek] Gave up after {} attempts for {}", MAX_RETRIES, soundPos(instance));
            return;
        }

        // Try on the client thread — buffers may not be queued yet
        client.execute(() -> {
            class_1140 soundSystem = getSoundSystem(client);
            if (soundSystem == null) return;

            Field field = getSourcesField(soundSystem);
            if (field == null) return;

            try {
                @SuppressWarnings("unchecked")
                Map<class_1113, class_4235.class_4236> sources =
                        (Map<class_1113, class_4235.class_4236>) field.get(soundSystem);

                class_4235.class_4236 sourceManager = sources.get(instance);
                // A null entry means the sound system has not yet given this instance a source.
                if (sourceManager == null) {
                    // No source registered for this instance yet — retry later
                    scheduleRetry(client, instance, offsetSeconds, attempt + 1);
                    return;
                }

                // The handle is read and used inside the callback passed to method_19735, which
                // receives the source object.
                sourceManager.method_19735(source -> {
                    try {
                        // Access private pointer via reflection
                        Field pointerField = Arrays.stream(source.getClass().getDeclaredFields())
                                .filter(f -> f.getType() == int.class).findFirst().orElseThrow();
                        pointerField.setAccessible(true);
                        // The pointer is the source's first int field, found by type because a
                        // release game renames fields.
                        int pointer = (int) pointerField.get(source);

                        // Check if buffers are queued yet
                        int buffersQueued = AL10.alGetSourcei(pointer, AL10.AL_BUFFERS_QUEUED);
                        int buffer = AL10.alGetSourcei(pointer, AL10.AL_BUFFER);

                        // Only both values being zero counts as not ready. The retry is posted
                        // through client.execute and scheduleRetry posts again, so each retry from
                        // here takes two executor hops.
                        if (buffersQueued == 0 && buffer == 0) {
                            // Buffers not queued yet — wait and retry
                            client.execute(() -> scheduleRetry(client, instance, offsetSeconds, attempt + 1));
                            return;
                        }

                        // Buffers are present — seek immediately
                        AL10.alSourcef(pointer, AL11.AL_SEC_OFFSET, offsetSeconds);

                        // Verify the seek landed
                        float verified = AL10.alGetSourcef(pointer, AL11.AL_SEC_OFFSET);
                        // A read-back of zero or less counts as a failed seek and the whole lookup
                        // is retried; a success ends the chain.
                        if (verified > 0f) {
                            LOGGER.info("[Seek] Applied {}s to source {} on attempt {}, verified {}s",
                                    offsetSeconds, pointer, attempt + 1, verified);
                        } else {
                            // Seek didn't stick — retry
                            client.execute(() -> scheduleRetry(client, instance, offsetSeconds, attempt + 1));
                        }

                    } catch (Exception e) {
                        // An exception here is logged without a retry, so the chain stops.
                        LOGGER.error("[Seek] Error inside sourceManager.run: {}", e.getMessage());
                    }
                });

            } catch (Exception e) {
                LOGGER.error("[Seek] Reflection error on attempt {}: {}", attempt, e.getMessage());
            }
        });
    }

    /**
     * Returns the first field on the sound manager's class typed class_1140, or null; a null ends
     * the attempt without a retry, as a null sources field does.
     */
    private static class_1140 getSoundSystem(class_310 client) {
        try {
            for (Field f : client.method_1483().getClass().getDeclaredFields()) {
                if (f.getType() == class_1140.class) {
                    f.setAccessible(true);
                    return (class_1140) f.get(client.method_1483());
                }
            }
            return null;
        } catch (Exception e) {
            LOGGER.error("[Seek] Could not get SoundSystem: {}", e.getMessage());
            return null;
        }
    }

    private static Field getSourcesField(class_1140 soundSystem) {
        if (fieldResolved) return sourcesField;
        fieldResolved = true;
        try {
            // The first pass wants a Map field whose generic type name contains both SoundInstance
            // and SourceManager; if none matches, the second pass falls back to the first declared
            // Map field of any kind.
            for (Field f : soundSystem.getClass().getDeclaredFields()) {
                if (Map.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    String generic = f.getGenericType().getTypeName();
                    if (generic.contains("SoundInstance") && generic.contains("SourceManager")) {
                        sourcesField = f;
                        LOGGER.info("[Seek] Found sources field: {}", f.getName());
                        return sourcesField;
                    }
                }
            }
            for (Field f : soundSystem.getClass().getDeclaredFields()) {
                if (Map.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    sourcesField = f;
                    LOGGER.warn("[Seek] Using fallback sources field: {}", f.getName());
                    return sourcesField;
                }
            }
            return null;
        } catch (Exception e) {
            LOGGER.error("[Seek] Could not find sources field: {}", e.getMessage());
            return null;
        }
    }

    private static String soundPos(class_1113 s) {
        // One decimal per axis, e.g. "(12.5,64.0,-3.5)".
        return String.format("(%.1f,%.1f,%.1f)", s.method_4784(), s.method_4779(), s.method_4778());
    }
}
