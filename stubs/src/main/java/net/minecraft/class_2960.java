// Stand-in for the game's identifier (namespace:path).
package net.minecraft;

/**
 * Without a colon this throws, while the game defaults the namespace.
 */
public record class_2960(String namespace, String path) {
    public static class_2960 of(String id) {
        String[] part = id.split(":", 2);
        return new class_2960(part[0], part[1]);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
