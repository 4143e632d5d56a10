/*
 * Tests XylophoneActivity, whose bar strip is one view (teclas) split into thirteen equal columns.
 * Touches land at column centres, and every MediaPlayer Robolectric creates is recorded. The
 * source resources of the created players, in order, are therefore the notes played. The second
 * test toggles the menu, follows share, more apps and exit, and flips lock task mode with the lock
 * image and a long back press.
 */
package quavetro.kids.music.songs.piano.xylophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quavetro.kids.music.songs.piano.R;

@RunWith(RobolectricTestRunner.class)
public class XylophoneActivityTest {

    /**
     * Filled by the create listener in the order players are made, one player per note played.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private XylophoneActivity xylophone;
    private View bars;

    @Before
    public void open() {
        // Every source reports a 600 ms duration and a preparation delay of 0, so players can
        // prepare in the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Window focus is delivered after setup, so code that runs on gaining focus has already
        // run before each test.
        xylophone = Robolectric.buildActivity(XylophoneActivity.class).setup().windowFocusChanged(true).get();
        bars = xylophone.findViewById(R.id.teclas);
    }

    private void touch(int action, int column) {
        // Centre of the column; for a 1300 px strip, column 3 gives (3.5 × 1300) / 13 = 350.
        float x = (column + 0.5f) * bars.getWidth() / 13;
        // Only x picks the column, and y stays at 10 for every touch.
        bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    private boolean pinned() {
        return ((ActivityManager) xylophone.getSystemService(Context.ACTIVITY_SERVICE)).isInLockTaskMode();
    }

    private void idle() {
        // Moves the clock one second, so tasks a click posted with up to a second's delay get to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTouchPlaysTheBarOfItsColumnAndASlidePlaysEachBarEnteredOnce() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, xylophone.getRequestedOrientation());
        assertTrue(pinned());
        List<Integer> expected = new ArrayList<>();
        int[] sounds = {R.raw.audio_01, R.raw.audio_02, R.raw.audio_03, R.raw.audio_04, R.raw.audio_05,
                R.raw.audio_06, R.raw.audio_07, R.raw.audio_08, R.raw.audio_09, R.raw.audio_10,
                R.raw.audio_11, R.raw.audio_12, R.raw.audio_13};
        // A down and an up in each column play bar column+1 once, giving 13 taps and 13 players.
        for (int column = 0; column < 13; column++) {
            touch(MotionEvent.ACTION_DOWN, column);
            touch(MotionEvent.ACTION_UP, column);
            expected.add(sounds[column]);
        }
        // The slide starts with a down in column 3, which plays sounds[3]. The move within 3 adds
        // nothing, the first move into 4 plays sounds[4], the repeat in 4 adds nothing and the
        // move into 5 plays sounds[5].
        touch(MotionEvent.ACTION_DOWN, 3);
        for (int column : new int[]{3, 4, 4, 5}) {
            touch(MotionEvent.ACTION_MOVE, column);
        }
        expected.addAll(Arrays.asList(sounds[3], sounds[4], sounds[5]));

        List<Integer> played = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            played.add(player.getSourceResId());
        }
        // Comparing the whole ordered lists catches an extra, missing or out-of-order note.
        assertEquals(expected, played);
    }

    @Test
    public void menuSharesOpensMoreAppsExitsAndTheLockToggles() {
        // menu[0] shares, menu[1] opens more apps and menu[2] exits.
        View[] menu = {xylophone.findViewById(R.id.comparte), xylophone.findViewById(R.id.mas), xylophone.findViewById(R.id.apagar)};
        xylophone.findViewById(R.id.menu).performClick();
        idle();
        // The menu button toggles the three buttons between VISIBLE and INVISIBLE.
        for (View button : menu) assertEquals(View.VISIBLE, button.getVisibility());
        xylophone.findViewById(R.id.menu).performClick();
        idle();
        for (View button : menu) assertEquals(View.INVISIBLE, button.getVisibility());

        menu[0].performClick();
        Intent chooser = shadowOf(xylophone).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with a store details link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + xylophone.getPackageName()));

        menu[1].performClick();
        // The idle lets the click's posted work run before the started intent is read.
        idle();
        assertEquals(Uri.parse("https://developer.example/more-apps"), shadowOf(xylophone).getNextStartedActivity().getData());

        ImageView lock = xylophone.findViewById(R.id.img_lock);
        // The lock image toggles pinning and swaps its drawable: unlock when unpinned, lock when
        // pinned.
        lock.performClick();
        assertFalse(pinned());
        assertEquals(R.drawable.unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        lock.performClick();
        assertTrue(pinned());
        assertEquals(R.drawable.lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        xylophone.dispatchKeyEvent(back);
        // A long back press also unpins, and it resets the image to unlock as the lock button
        // does.
        xylophone.dispatchKeyEvent(KeyEvent.changeTimeRepeat(back, 500, 1, KeyEvent.FLAG_LONG_PRESS));
        assertFalse(pinned());
        assertEquals(R.drawable.unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());

        // Exit finishes the activity once its posted work has run.
        menu[2].performClick();
        idle();
        assertTrue(xylophone.isFinishing());
    }
}
