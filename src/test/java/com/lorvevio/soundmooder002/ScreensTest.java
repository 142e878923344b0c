/*
 * Robolectric tests that drive MainActivity the way a user would. setUp makes each raw sound
 * comparable by its resource offset, gives every media source a fixed duration and records each
 * MediaPlayer as it is created. A test opens a screen, clicks its buttons and checks which sound
 * the recorded player loaded and whether it plays. Reopening a screen must release the previous
 * screen's player. A load that fails must show a toast instead of starting.
 */
package com.lorvevio.soundmooder002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Starts MainActivity, opens a screen through its button and watches the screen's one player. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Turns a raw resource's file descriptor into "raw@" plus its start offset, so source()
        // can build an equal DataSource for the same resource.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        // Every source reports a duration of 1000 ms and no preparation delay, so preparing
        // succeeds at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Players are kept in creation order, so index 0 is the first player created in the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private DataSource source(int sound) {
        return DataSource.toDataSource("raw@" + activity.getResources().openRawResourceFd(sound).getStartOffset());
    }

    private void open(int screen) {
        activity.findViewById(screen).performClick();
        // Idling the main looper runs the pending fragment commit, so the screen's buttons exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPlays(int button, int sound) {
        activity.findViewById(button).performClick();
        // Asserting a count of 1 after every click means successive buttons on a screen must reuse
        // one player instead of creating a new one.
        assertEquals(1, players.size());
        assertEquals(source(sound), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
    }

    private void assertReleasedOnReopen(int screen) {
        open(screen);
        // END means the old screen's player was released when the new instance replaced it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    private void assertFailsToLoad(int screen, int button, int sound) {
        // Setting the data source to this sound will then throw an IOException.
        ShadowMediaPlayer.addException(source(sound), new IOException());
        open(screen);
        // As on a device, start() on a player that is not prepared throws.
        shadowOf(players.get(players.size() - 1)).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
        activity.findViewById(button).performClick();
        // The click must surface the load failure as this toast.
        assertEquals("Algo salio mal", ShadowToast.getTextOfLatestToast());
        // Clearing the toast lets the next call check only its own toast.
        ShadowToast.reset();
    }

    @Test
    public void rainAndStormPlayTheirOwnSound() {
        open(R.id.rain);
        assertPlays(R.id.PlayRainSound, R.raw.rain_sound);
        assertPlays(R.id.PlayStormSound, R.raw.thunder_sound);
        assertReleasedOnReopen(R.id.rain);
    }

    @Test
    public void soundThatFailsToLoadShowsToastAndDoesNotStart() {
        // Each call opens another screen, so a new player is added each time and the newest one is
        // checked.
        assertFailsToLoad(R.id.rain, R.id.PlayStormSound, R.raw.thunder_sound);
        assertFailsToLoad(R.id.coffee, R.id.CafePlay002, R.raw.cofee002);
        assertFailsToLoad(R.id.lullaby, R.id.baby002, R.raw.babysong002);
    }

    @Test
    public void coffeeButtonsPlayTheirOwnSound() {
        open(R.id.coffee);
        assertPlays(R.id.CafePlay001, R.raw.coffee001);
        assertPlays(R.id.CafePlay002, R.raw.cofee002);
        assertPlays(R.id.CafePlay003, R.raw.coffelong);
        assertReleasedOnReopen(R.id.coffee);
    }

    @Test
    public void lullabyButtonsPlayTheirOwnSound() {
        open(R.id.lullaby);
        assertPlays(R.id.baby001, R.raw.babysong001);
        assertPlays(R.id.baby002, R.raw.babysong002);
        assertPlays(R.id.baby003, R.raw.babysong003);
        assertPlays(R.id.baby004, R.raw.babysong004);
        assertReleasedOnReopen(R.id.lullaby);
    }
}
