// Stand-in for the game's registry manager: jukebox songs by the id of the disc that plays them.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.DynamicOps;

public class class_5455 {
    public final Map<class_2960, class_9793> songs = new HashMap<>();

    /** The stand-in's codecs need no registry, so these are the ops given. */
    public <T> DynamicOps<T> method_57093(DynamicOps<T> ops) {
        return ops;
    }
}
