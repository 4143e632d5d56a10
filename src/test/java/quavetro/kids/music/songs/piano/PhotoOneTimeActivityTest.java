/*
 * Covers the first-run gate that the launcher intent opens. Start is refused with a toast until
 * the checkbox is ticked. Once it is ticked, a RanBefore preference is stored and SplashActivity
 * opens 900 ms later, and a later launch goes straight to the splash. The tests also cover the
 * privacy link online and offline, and the splash's own delay into MainActivity.
 */
package quavetro.kids.music.songs.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The first-run terms gate, its privacy link and the splash behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoOneTimeActivityTest {

    private static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry, so the first test also confirms which activity that
        // entry names.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstRunShowsTermsUntilAcceptedThenOpensSplash() {
        assertEquals(PhotoOne_Time_Activity.class.getName(), launcher().getComponent().getClassName());
        // Building with the launcher intent gives the gate the same intent a real launch would.
        Activity gate = Robolectric.buildActivity(PhotoOne_Time_Activity.class, launcher()).setup().get();

        gate.findViewById(R.id.start_one).performClick();
        assertEquals("Please Accept terms of Service to Continue", ShadowToast.getTextOfLatestToast());
        // While the checkbox is unticked, the start button starts nothing.
        assertNull(shadowOf(gate).getNextStartedActivity());

        // This click ticks the checkbox, so the start click that follows passes the gate.
        gate.findViewById(R.id.Ckeckbox).performClick();
        gate.findViewById(R.id.start_one).performClick();
        // getPreferences is scoped to the activity class, so the later PhotoOne_Time_Activity
        // instance sees this flag too.
        assertTrue(gate.getPreferences(Context.MODE_PRIVATE).getBoolean("RanBefore", false));
        // Idling 899 ms and then 1 ms pins the delay to exactly 900 ms: nothing has started one
        // millisecond early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(899));
        assertNull(shadowOf(gate).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(SplashActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // The fresh build reads the stored flag, starts the splash during creation and never shows
        // the checkbox.
        Activity later = Robolectric.buildActivity(PhotoOne_Time_Activity.class, launcher()).setup().get();
        assertNull(later.findViewById(R.id.Ckeckbox));
        assertEquals(SplashActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void privacyOpensThePolicyOnlineAndToastsOffline() {
        Activity gate = Robolectric.buildActivity(PhotoOne_Time_Activity.class, launcher()).setup().get();
        gate.findViewById(R.id.privacy).performClick();
        Intent view = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(Utils.privacy_policy), view.getData());

        // With no active network, the same click shows a toast and starts nothing.
        shadowOf((ConnectivityManager) gate.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        gate.findViewById(R.id.privacy).performClick();
        assertEquals("Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void splashOpensTheMenuAndFinishes() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        // Two seconds covers the splash's 1500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
