/*
 * Runs each InstrumentActivity subclass through a full Robolectric lifecycle and walks the
 * children of its layout root. For each subclass it checks that the screen is landscape and has
 * one key per expected label. It also checks that each key shows its label and that a click plays
 * the raw resource whose name equals the key's id name. One helper does all of this; each test
 * only supplies the class and its labels.
 */
package quavetro.kids.music.songs.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import quavetro.kids.music.songs.piano.flute.FluteActivity;
import quavetro.kids.music.songs.piano.guitar.GuitarActivity;
import quavetro.kids.music.songs.piano.saxophone.SaxophoneActivity;

/**
 * Piano, guitar, saxophone and flute: each key, named for its note, plays the sound of that note
 * (key piano_c4 plays raw/piano_c4).
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentActivityTest {

    /**
     * notes lists the labels in the order the keys appear as children of the layout root, not the
     * order of the subclass's arrays. For example, guitar's list runs from E4 down to E2.
     */
    private static void assertEachKeyPlaysItsNote(Class<? extends InstrumentActivity> type, String... notes) {
        InstrumentActivity instrument = Robolectric.buildActivity(type).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, instrument.getRequestedOrientation());
        Resources resources = instrument.getResources();
        // android.R.id.content is the framework frame that holds the layout set by setContentView.
        // Its first child is that layout's root, and every direct child of the root must be a key.
        ViewGroup keys = instrument.findViewById(android.R.id.content);
        keys = (ViewGroup) keys.getChildAt(0);
        // Any extra child in the layout root, even one that is not a key, makes this count fail.
        assertEquals(notes.length, keys.getChildCount());
        ShadowSoundPool pool = shadowOf(instrument.soundPool);
        for (int i = 0; i < notes.length; i++) {
            TextView key = (TextView) keys.getChildAt(i);
            String name = resources.getResourceEntryName(key.getId());
            // The key's id entry name is used as the message, so a failure names the key.
            assertEquals(name, notes[i], key.getText().toString());
            key.performClick();
            // Looks up the raw resource with the same name as the key id, so key piano_c4 maps to
            // raw/piano_c4, and asks the shadow pool whether that sample was played.
            assertTrue(name, pool.wasResourcePlayed(resources.getIdentifier(name, "raw", instrument.getPackageName())));
            // Clears the record so the next key cannot pass on an earlier play.
            pool.clearPlayed();
        }
    }

    @Test
    public void piano() {
        assertEachKeyPlaysItsNote(PianoActivity.class, "C4", "D4", "E4", "F4", "G4", "A4", "B4", "C5");
    }

    @Test
    public void guitar() {
        assertEachKeyPlaysItsNote(GuitarActivity.class, "E4", "B3", "G3", "D3", "A2", "E2");
    }

    @Test
    public void saxophone() {
        assertEachKeyPlaysItsNote(SaxophoneActivity.class, "C4", "D4", "E4", "F4", "G4", "A4", "B4", "C5");
    }

    @Test
    public void flute() {
        assertEachKeyPlaysItsNote(FluteActivity.class, "C5", "D5", "E5", "F5", "G5", "A5", "B5", "C6");
    }
}
