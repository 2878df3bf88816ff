// Stand-in for the game's client: the singleton with its world, player, connection, sound manager
// and task queue.
package net.minecraft;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_1657 field_1724;
    private final class_634 connection = new class_634(this);
    private final class_1144 soundManager;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(Path sounds) {
        soundManager = new class_1144(new class_4237(sounds));
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return connection;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** The tasks queued before it, the world, the sounds, then the packets that arrived. */
    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.poll().run();
        }
        if (field_1687 != null) {
            field_1687.method_8441();
        }
        soundManager.system.tick();
        connection.receive();
    }
}
