package net.quavetro.JukeboxFix.sound;

/**
 * The offset in seconds for the next stream the sound loader opens, set right before a sound plays.
 */
public final class PendingStreamOffset {
    private static float pendingSeconds = 0f;

    private PendingStreamOffset() {}

    public static synchronized void set(float seconds) {
        pendingSeconds = seconds;
    }

    /** Returns the pending offset, 0 when none, and clears it so only one load takes it. */
    public static synchronized float consume() {
        float seconds = pendingSeconds;
        pendingSeconds = 0f;
        return seconds;
    }
}
