// Stand-in for the game's jukebox block entity: its disc and how long its song has played.
package net.minecraft;

public class class_2619 extends class_2586 {
    private final class_1799 disc;
    private final long ticksSinceSongStarted;

    public class_2619(class_2338 pos, class_1799 disc, long ticksSinceSongStarted) {
        super(pos);
        this.disc = disc;
        this.ticksSinceSongStarted = ticksSinceSongStarted;
    }

    /** What the server sends for this block entity: the song's tick count and, with a disc, the disc. */
    class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.put("ticks_since_song_started", new class_2503(ticksSinceSongStarted));
        if (!disc.method_7960()) {
            class_2487 item = new class_2487();
            item.put("id", new class_2519(disc.item.toString()));
            nbt.put("RecordItem", item);
        }
        return nbt;
    }
}
