// Stand-in for the game's play network handler. As the server, it answers each block-NBT query from
// the jukebox there; the reply arrives on another thread at the end of the client tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class class_634 {
    /** The queries sent, and the replies that reached the game's own handler. */
    public final List<class_2795> sent = new ArrayList<>();
    public final List<class_2774> handled = new ArrayList<>();
    private final List<class_2774> inFlight = new ArrayList<>();
    private final class_310 client;

    class_634(class_310 client) {
        this.client = client;
    }

    public void method_52787(class_2795 query) {
        sent.add(query);
        inFlight.add(new class_2774(query.transactionId(), client.field_1687.blockEntityNbt(query.pos())));
    }

    public void method_11127(class_2774 reply) {
        handled.add(reply);
    }

    void receive() {
        List<class_2774> arriving = List.copyOf(inFlight);
        inFlight.clear();
        CompletableFuture.runAsync(() -> arriving.forEach(this::method_11127)).join();
    }
}
