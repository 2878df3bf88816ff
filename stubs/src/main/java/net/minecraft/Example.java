// The example start of the stand-in host (see README): jukeboxes given as x,y,z,disc,ticks.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public final class Example {
    public static void main(String[] jukeboxes) throws IOException {
        class_310 client = start(Files.createTempDirectory("sounds"), jukeboxes);
        class_1144 soundManager = client.method_1483();

        String[] first = jukeboxes[0].split(",");
        class_2338 firstPos = pos(first);
        if (!first[3].equals("-")) {
            class_1113 record = new class_1109(class_2960.of(first[3]), class_3419.field_15247,
                    firstPos.method_10263() + 0.5, firstPos.method_10264() + 0.5, firstPos.method_10260() + 0.5);
            soundManager.method_4873(record);
            System.out.println("game's record sound at " + where(record) + ": "
                    + (soundManager.method_4877(record) ? "playing" : "cancelled"));
        }
        for (int i = 0; i < 5; i++) {
            client.tick();
        }
        System.out.println("after " + client.field_1687.time + " ticks:");
        client.method_1562().sent.forEach(query -> System.out.println("query for jukebox " + query.pos()));
        for (class_1113 sound : soundManager.system.playing()) {
            System.out.printf("playing %s at %s, %.1f s into its audio%n",
                    sound.method_4775(), where(sound), soundManager.system.position(sound));
        }
    }

    /** A client, player at 0,64,0, with the jukeboxes given; each disc plays its own id with 60 s of audio. */
    public static class_310 start(Path sounds, String... jukeboxes) throws IOException {
        class_310 client = new class_310(sounds);
        client.field_1687 = new class_638();
        client.field_1724 = new class_1657(0, 64, 0);
        for (String jukebox : jukeboxes) {
            String[] part = jukebox.split(",");
            class_1799 disc = part[3].equals("-") ? class_1799.field_8037 : new class_1799(class_2960.of(part[3]));
            client.field_1687.setJukebox(pos(part), disc, Long.parseLong(part[4]));
            if (!disc.method_7960()) {
                client.field_1687.method_30349().songs.put(disc.item, new class_9793(new class_6880<>(new class_3414(disc.item))));
                writeWav(sounds.resolve(disc.item.namespace() + "/sounds/" + disc.item.path() + ".wav"), 60);
            }
        }
        return client;
    }

    /** Writes 16-bit mono audio at 1000 Hz in which each sample is the tenth of a second it belongs to. */
    private static void writeWav(Path file, int seconds) throws IOException {
        ByteBuffer samples = ByteBuffer.allocate(seconds * 2000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < seconds * 1000; i++) {
            samples.putShort((short) (i / 100));
        }
        Files.createDirectories(file.getParent());
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples.array()),
                new AudioFormat(1000, 16, 1, true, false), seconds * 1000L), AudioFileFormat.Type.WAVE, file.toFile());
    }

    private static class_2338 pos(String[] part) {
        return new class_2338(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]));
    }

    private static String where(class_1113 sound) {
        return sound.method_4784() + "," + sound.method_4779() + "," + sound.method_4778();
    }
}
