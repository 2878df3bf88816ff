package net.quavetro.JukeboxFix.util;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1113;
import net.minecraft.class_2338;

/**
 * Queries in flight, the sound tracked for each jukebox, and the sounds the mod plays itself.
 * Replies are resolved on the network thread, so all of it is safe across threads.
 */
public final class JukeboxOffsetState {
    // The game's own block-NBT queries count their ids up from 0, so these count down from -1 and
    // a reply to the game's query is never taken for one of ours.
    private static final AtomicInteger LAST_ID = new AtomicInteger(0);
    private static final Map<Integer, class_2338> PENDING_QUERIES = new ConcurrentHashMap<>();
    private static final Map<class_2338, class_1113> ACTIVE_SOUNDS = new ConcurrentHashMap<>();
    // Weak, so instances that are done playing are not kept.
    private static final Set<class_1113> OUR_SOUNDS =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private JukeboxOffsetState() {}

    /** Marks the position pending and returns the transaction id for its query. */
    public static int registerQuery(class_2338 pos) {
        int transactionId = LAST_ID.decrementAndGet();
        PENDING_QUERIES.put(transactionId, pos);
        return transactionId;
    }

    /** Ends the query and returns its position; null for an id not handed out or already resolved. */
    public static class_2338 resolveQuery(int transactionId) {
        return PENDING_QUERIES.remove(transactionId);
    }

    public static boolean hasPendingQuery(class_2338 pos) {
        return PENDING_QUERIES.containsValue(pos);
    }

    public static void cancelQuery(class_2338 pos) {
        PENDING_QUERIES.values().removeIf(pos::equals);
    }

    public static void trackSound(class_2338 pos, class_1113 instance) {
        ACTIVE_SOUNDS.put(pos, instance);
    }

    public static boolean hasActiveSound(class_2338 pos) {
        return ACTIVE_SOUNDS.containsKey(pos);
    }

    public static void removeSound(class_2338 pos) {
        ACTIVE_SOUNDS.remove(pos);
    }

    public static Map<class_2338, class_1113> getAllActiveSounds() {
        return ACTIVE_SOUNDS;
    }

    public static void markOurSound(class_1113 instance) {
        OUR_SOUNDS.add(instance);
    }

    public static boolean isOurSound(class_1113 instance) {
        return OUR_SOUNDS.contains(instance);
    }
}
