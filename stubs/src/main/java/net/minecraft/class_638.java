// Stand-in for the game's client world: block states, chunks with block entities, registries.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_638 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<List<Integer>, class_2818> chunks = new HashMap<>();
    private final class_5455 registries = new class_5455();
    public long time;

    /** Puts a jukebox at pos, holding disc (or field_8037) whose song has played for ticks. */
    public void setJukebox(class_2338 pos, class_1799 disc, long ticks) {
        states.put(pos, new class_2680(Map.of(class_2387.field_11180, !disc.method_7960())));
        chunks.computeIfAbsent(List.of(pos.method_10263() >> 4, pos.method_10260() >> 4), key -> new class_2818())
                .method_12214().put(pos, new class_2619(pos, disc, ticks));
    }

    class_2487 blockEntityNbt(class_2338 pos) {
        class_2818 chunk = method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return chunk != null && chunk.method_12214().get(pos) instanceof class_2619 jukebox ? jukebox.toNbt() : null;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2680.AIR);
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return chunks.get(List.of(chunkX, chunkZ));
    }

    public class_5455 method_30349() {
        return registries;
    }

    public void method_8441() {
        time++;
    }
}
