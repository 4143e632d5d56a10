/*
 * Tests MainActivity's menu. Each instrument button first shows a wait dialog and starts nothing.
 * Only after the main looper runs its due tasks does the dialog close and the matching instrument
 * start. Pressing back starts MarketActivity for a result, and only a RESULT_OK reply finishes the
 * menu.
 */
package quavetro.kids.music.songs.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import quavetro.kids.music.songs.piano.drumset.DrumSetActivity;
import quavetro.kids.music.songs.piano.flute.FluteActivity;
import quavetro.kids.music.songs.piano.guitar.GuitarActivity;
import quavetro.kids.music.songs.piano.saxophone.SaxophoneActivity;
import quavetro.kids.music.songs.piano.xylophone.XylophoneActivity;

/**
 * The instrument menu: each button opens its instrument once the interstitial answers, and back
 * goes through the more-apps screen, whose RESULT_OK closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsInstrumentAfterTheWaitDialog() {
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons[i] must open instruments[i]. The two arrays are parallel, so reorder them
        // together.
        int[] buttons = {R.id.btn_piano, R.id.btn_drum, R.id.btn_guitar, R.id.btn_saxophone, R.id.btn_xylophone, R.id.btn_flute};
        Class<?>[] instruments = {PianoActivity.class, DrumSetActivity.class, GuitarActivity.class,
                SaxophoneActivity.class, XylophoneActivity.class, FluteActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Fetched fresh on each pass, so it is the dialog this click just opened.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            // Nothing has started while the dialog is up, which shows the start waits for a posted
            // task.
            assertNull(shadowOf(menu).getNextStartedActivity());

            // Runs the main looper's due tasks without moving the clock, and that is enough for
            // the dialog to close and the instrument to start.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(wait.isShowing());
            assertEquals(instruments[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // After all six opens, the layout_ad container still has no children.
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.layout_ad)).getChildCount());
    }

    @Test
    public void backOpensTheMarketWhoseResultOkClosesTheMenu() {
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.onBackPressed();
        // Reading the started intent also consumes it, and receiveResult below matches against
        // this same intent.
        ShadowActivity.IntentForResult market = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(MarketActivity.class.getName(), market.intent.getComponent().getClassName());
        // Back on its own leaves the menu running; only the market's result closes it.
        assertFalse(menu.isFinishing());

        // Delivers RESULT_OK as if the market screen had finished, which runs the menu's
        // onActivityResult.
        shadowOf(menu).receiveResult(market.intent, Activity.RESULT_OK, new Intent());
        assertTrue(menu.isFinishing());
    }
}
