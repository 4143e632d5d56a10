/*
 * Drives DrumSetActivity through Robolectric. The screen must be landscape and in lock task mode,
 * and every pad must play its mapped raw sample. A short back press must only show a toast, a long
 * press must unpin the screen, and a normal press once unpinned must finish the activity. The pad
 * table allows several pads to share one sample.
 */
package quavetro.kids.music.songs.piano.drumset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import quavetro.kids.music.songs.piano.R;

@RunWith(RobolectricTestRunner.class)
public class DrumSetActivityTest {

    @Test
    public void eachPadPlaysItsSampleOnAPinnedLandscapeScreen() {
        DrumSetActivity drums = Robolectric.buildActivity(DrumSetActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, drums.getRequestedOrientation());
        assertTrue(pinned(drums));

        // Each row pairs a pad id with the sample it must play. crash_left and crash_right both
        // map to crash1, and bass_left and bass_reght both map to bass, so the check runs per pad
        // rather than per distinct sample.
        int[][] padSamples = {
                {R.id.crash_left, R.raw.crash1}, {R.id.hihat_open, R.raw.hihat_open}, {R.id.crash_right, R.raw.crash1},
                {R.id.ride_left, R.raw.ride}, {R.id.ride_right, R.raw.ride}, {R.id.bell_left, R.raw.bell},
                {R.id.bell_right, R.raw.bell}, {R.id.tom_left, R.raw.tom1}, {R.id.tom_center, R.raw.tom2},
                {R.id.tom_right, R.raw.tom3}, {R.id.block, R.raw.block}, {R.id.bass_left, R.raw.bass},
                {R.id.snare, R.raw.snare}, {R.id.bass_reght, R.raw.bass}, {R.id.tambourine, R.raw.tambourine}};
        ShadowSoundPool pool = shadowOf(drums.soundPool);
        for (int[] padSample : padSamples) {
            drums.findViewById(padSample[0]).performClick();
            // The pad's entry name is used as the failure message.
            assertTrue(drums.getResources().getResourceEntryName(padSample[0]), pool.wasResourcePlayed(padSample[1]));
            // Clearing matters most for shared samples; without it, the second crash1 pad would
            // pass on the first pad's play.
            pool.clearPlayed();
        }

        // A single down event with no repeat counts as a short press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        drums.dispatchKeyEvent(back);
        assertEquals("Please Press Long To Unlock Screen", ShadowToast.getTextOfLatestToast());
        assertTrue(pinned(drums));
        // changeTimeRepeat with repeat 1 and FLAG_LONG_PRESS builds the held-down event that marks
        // a long press, and that is what ends lock task mode.
        drums.dispatchKeyEvent(KeyEvent.changeTimeRepeat(back, 500, 1, KeyEvent.FLAG_LONG_PRESS));
        assertFalse(pinned(drums));
        // This up event completes the long press. The fresh press and release that follow, now
        // unpinned, finish the screen.
        drums.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
        drums.dispatchKeyEvent(back);
        drums.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
        assertTrue(drums.isFinishing());
    }

    private static boolean pinned(DrumSetActivity drums) {
        // Pinned means the system reports lock task mode.
        return ((ActivityManager) drums.getSystemService(Context.ACTIVITY_SERVICE)).isInLockTaskMode();
    }
}
