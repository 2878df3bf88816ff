/*
 * Drives a client through ticks and checks the mod's jukebox handling end to end. It covers which
 * jukeboxes get a block-NBT query, that the game's own record sound stops, and that a reply starts
 * playback at the server's song offset. It also covers that foreign replies reach the game, that
 * removed or finished discs stop, and that a seek moves a playing source. Each test builds its
 * world with Example.start from "x,y,z,disc,ticks" strings, ticks the client, then reads the
 * packets sent and JukeboxOffsetState.
 */
package net.quavetro.JukeboxFix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.*;
import net.quavetro.JukeboxFix.sound.OffsetSoundInstance;
import net.quavetro.JukeboxFix.sound.SoundSeeker;
import net.quavetro.JukeboxFix.util.JukeboxOffsetState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's state is static, so each test has its own jukebox positions. Player at 0,64,0. */
class JukeboxFixTest {
    /**
     * Every disc uses this id; Example.start registers a song for it and writes 60 s of audio, so
     * offsets up to 60 s land inside the audio.
     */
    private static final String CAT = "minecraft:music_disc_cat";

    /**
     * JUnit gives each test a new directory, into which Example.start writes the disc's WAV file.
     */
    @TempDir
    Path sounds;

    /**
     * Positions of the query packets the client sent, in send order, so duplicate or extra queries
     * show up in the assertions.
     */
    private static List<class_2338> queried(class_310 client) {
        return client.method_1562().sent.stream().map(class_2795::pos).toList();
    }

    @Test
    void scanQueriesOnlyJukeboxesWithDiscInRangeAndEachOnce() throws IOException {
        // A disc 20 blocks away, an empty jukebox ("-") 30 away and a disc 90 away; only the first
        // is expected to be queried.
        class_310 client = Example.start(sounds, "0,64,20," + CAT + ",0", "30,64,0,-,0", "0,64,90," + CAT + ",0");
        client.tick();
        // A second tick runs the scan again, so a repeated query for the same jukebox would show
        // as a second entry.
        client.tick();
        assertEquals(List.of(new class_2338(0, 64, 20)), queried(client));
    }

    @Test
    void gameRecordSoundIsCancelledAndQueriedWhileOtherSoundsPlay() throws IOException {
        class_310 client = Example.start(sounds, "10,64,0," + CAT + ",0");
        class_1144 soundManager = client.method_1483();
        // field_15247 is the category class_1140 mutes with recordVolume; this sound sits at the
        // centre of the jukebox at 10,64,0, while blockSound shares its position in another
        // category.
        class_1113 record = new class_1109(class_2960.of(CAT), class_3419.field_15247, 10.5, 64.5, 0.5);
        class_1113 blockSound = new class_1109(class_2960.of(CAT), class_3419.field_15245, 10.5, 64.5, 0.5);
        soundManager.method_4873(record);
        soundManager.method_4873(blockSound);
        // Same category but centred on 5,64,0, where no jukebox stands, so it must keep playing
        // and draw no query.
        class_1113 noteBlock = new class_1109(class_2960.of(CAT), class_3419.field_15247, 5.5, 64.5, 0.5);
        soundManager.method_4873(noteBlock);
        client.tick();
        assertFalse(soundManager.method_4877(record));
        assertTrue(soundManager.method_4877(blockSound));
        assertTrue(soundManager.method_4877(noteBlock));
        // The scan saw the query pending and sent no second one, and none for the note block.
        assertEquals(List.of(new class_2338(10, 64, 0)), queried(client));
    }

    @Test
    void replyPlaysAtBlockCentreFromServerOffsetAndOnlyThatStreamIsOffset() throws IOException {
        // 600 ticks at 20 ticks per second is 30 s into the song, the position checked below.
        class_310 client = Example.start(sounds, "0,64,-20," + CAT + ",600");
        client.tick();
        client.tick();
        // Expected coordinates are the block's own plus 0.5 each: 0,64,-20 gives 0.5,64.5,-19.5.
        class_1113 sound = JukeboxOffsetState.getAllActiveSounds().get(new class_2338(0, 64, -20));
        assertEquals(List.of(0.5, 64.5, -19.5), List.of(sound.method_4784(), sound.method_4779(), sound.method_4778()));
        class_1140 soundSystem = client.method_1483().system;
        // class_1140.position reads how far the OpenAL source has got; 0.5 s of slack is allowed.
        assertEquals(30f, soundSystem.position(sound), 0.5f);

        // A muted record loads no stream; its offset must not reach the next one either.
        soundSystem.recordVolume = 0;
        // A second disc with the same 600-tick offset; with recordVolume 0 its record sound
        // returns NOT_STARTED before the loader opens a stream.
        client.field_1687.setJukebox(new class_2338(0, 64, -30), new class_1799(class_2960.of(CAT)), 600);
        client.tick();
        client.tick();
        // A block-category sound opens the next stream, which must start near 0 s, not 30.
        class_1113 next = new class_1109(class_2960.of(CAT), class_3419.field_15245, 0, 64, 0);
        client.method_1483().method_4873(next);
        assertEquals(0f, soundSystem.position(next), 0.5f);
    }

    @Test
    void otherRepliesGoOnToTheGameAndRepliesWithoutRecordPlayNothing() throws IOException {
        // Beyond the scan radius, so only the replies below concern it.
        class_310 client = Example.start(sounds, "0,64,200," + CAT + ",600");
        class_634 network = client.method_1562();
        // Id 1 is one the game would use, since JukeboxOffsetState hands out ids from -1 downward;
        // this reply must reach the game's handler.
        class_2774 gameReply = new class_2774(1, new class_2487());
        network.method_11127(gameReply);
        // A reply to a registered query whose compound has no RecordItem, so there is no disc to
        // play and the reply is not passed on.
        network.method_11127(new class_2774(JukeboxOffsetState.registerQuery(new class_2338(0, 64, 200)), new class_2487()));
        client.tick();
        // handled holds only the game's reply, and the sound system has no source at all.
        assertEquals(List.of(gameReply), network.handled);
        assertTrue(client.method_1483().system.playing().isEmpty());
    }

    @Test
    void discTakenOutStopsItsSoundAndAFinishedSoundIsUntrackedAndDone() throws IOException {
        class_2338 taken = new class_2338(-20, 64, 0);
        class_2338 finished = new class_2338(-40, 64, 0);
        // 2000 ticks is 100 s, past the end of the audio: that sound plays nothing and stops.
        class_310 client = Example.start(sounds, "-20,64,0," + CAT + ",0", "-40,64,0," + CAT + ",2000");
        client.tick();
        client.tick();
        // Both jukeboxes were queried and answered in the first two ticks, so each has a tracked
        // sound.
        class_1113 playing = JukeboxOffsetState.getAllActiveSounds().get(taken);
        OffsetSoundInstance ended = (OffsetSoundInstance) JukeboxOffsetState.getAllActiveSounds().get(finished);
        assertTrue(client.method_1483().method_4877(playing));

        // field_8037 is the empty stack (no item), so the next tick finds no disc at taken.
        client.field_1687.setJukebox(taken, class_1799.field_8037, 0);
        client.tick();
        assertFalse(client.method_1483().method_4877(playing));
        assertFalse(JukeboxOffsetState.hasActiveSound(taken));
        assertFalse(JukeboxOffsetState.hasActiveSound(finished));
        // method_4793 is the done flag class_1140.tick checks to drop a tickable sound's source.
        assertTrue(ended.method_4793());
        // The finished one is queried again; the emptied one is not.
        assertEquals(2, Collections.frequency(queried(client), finished));
        assertEquals(1, Collections.frequency(queried(client), taken));
    }

    @Test
    void seekMovesThePlayingSourceToTheOffset() throws IOException {
        // At z=300 the jukebox is past the scan, so the only source is the sound played below.
        class_310 client = Example.start(sounds, "0,64,300," + CAT + ",0");
        class_1113 sound = new class_1109(class_2960.of(CAT), class_3419.field_15245, 0, 64, 0);
        client.method_1483().method_4873(sound);
        // The seek is asked for after play has started; the position is read only after a tick,
        // with 0.2 s of slack.
        SoundSeeker.seekAfterPlay(sound, 2.5f);
        client.tick();
        assertEquals(2.5f, client.method_1483().system.position(sound), 0.2f);
    }
}
