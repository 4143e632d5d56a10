/*
 * Runs MarketActivity against a local HTTP server that serves a JSON feed generated here. The JVM
 * proxy properties point at that server, so the app's plain-http requests reach it. The tests
 * check that the feed splits into a first list of six and a second list holding the rest, and that
 * it is saved with Utils for offline starts. They also cover an entry that lacks a field and the
 * exit and back paths. awaitFeed uses the size of the static Utils.service_list to tell when the
 * feed has been parsed.
 */
package quavetro.kids.music.songs.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import market.FeedServer;

/**
 * The more-apps screen, fed through the JVM's proxy by the stand-in feed server.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {

    /**
     * Set by serveFeed. It stays null in tests that never serve a feed, and stopServer checks for
     * that.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // The proxy properties are JVM-wide, so they are cleared after each test so that later
        // tests do not send traffic to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // stop(0) closes at once, without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    /** Serves a feed of count apps, leaving "point" out of entry missingPoint (-1: none). */
    private void serveFeed(int count, int missingPoint) throws Exception {
        // Fields are numbered by i from 1; for example, entry 7 has app_name "App 7" and an
        // app_link ending in app7. Every entry except missingPoint gets point "5".
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            data.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"app_name\":\"App ").append(i)
                    .append("\",\"app_icon\":\"http://www.app-market.example/icon/").append(i)
                    .append(".png\",\"app_link\":\"https://market.example/app").append(i)
                    .append("\",\"package_name\":\"example.app").append(i).append('"')
                    .append(i == missingPoint ? "" : ",\"point\":\"5\"").append('}');
        }
        // FeedServer serves this temp file. Port 0 lets the OS pick a free port, which is read
        // back through getAddress.
        Path feed = Files.createTempFile("feed", ".json");
        Files.write(feed, ("{\"data\":[" + data + "]}").getBytes("UTF-8"));
        server = FeedServer.start(feed, 0);
        // These properties apply only to http URLs, so https requests would not pass through the
        // server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Idles the main looper, where Volley answers, until the feed has given count entries. */
    private static void awaitFeed(int count) throws InterruptedException {
        // 200 passes of 25 ms cap the wait at about five seconds. Each pass sleeps so the network
        // thread can make progress, then idles so any delivered response gets handled.
        for (int i = 0; i < 200 && Utils.service_list.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the list never reaches count within the time limit, or if it holds more entries
        // than count.
        assertEquals(count, Utils.service_list.size());
    }

    private static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes Utils.userOnlineOrNot return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static RecyclerView list(Activity market, int id) {
        return market.findViewById(id);
    }

    private static void tapDownload(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The view holder exists only after layout, which the idle above lets run. position counts
        // within this list's adapter, not within the whole feed.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_download).performClick();
    }

    @Test
    public void onlineShowsTheFeedSavesItAndOpensAnAppsLink() throws Exception {
        serveFeed(8, -1);
        Activity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        awaitFeed(8);
        RecyclerView top6 = list(market, R.id.recycler_top6);
        RecyclerView all = list(market, R.id.recyclerview_all);
        // Eight entries split into the first six here and the remaining two in the second list.
        assertEquals(6, top6.getAdapter().getItemCount());
        assertEquals(2, all.getAdapter().getItemCount());
        // The fetched feed is also saved under value_save for later offline starts.
        assertEquals(8, Utils.GetData(market, Utils.value_save).size());

        // Position 0 of the second list is the seventh feed entry, so the opened link ends in
        // app7.
        tapDownload(all, 0);
        Intent view = shadowOf(market).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://market.example/app7"), view.getData());
    }

    @Test
    public void offlineShowsTheListSavedOnlineAndLinksToastOnly() throws Exception {
        // This first, online build exists only to fetch and save seven entries, and its activity
        // is then dropped.
        serveFeed(7, -1);
        Robolectric.buildActivity(MarketActivity.class).setup();
        awaitFeed(7);
        // Going offline after the save makes the next build read the saved list instead of the
        // server.
        offline();

        Activity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        assertEquals("Please connect Internet Connection", ShadowToast.getTextOfLatestToast());
        RecyclerView top6 = list(market, R.id.recycler_top6);
        assertEquals(6, top6.getAdapter().getItemCount());
        // Seven saved entries give six in the first list and one in the second.
        assertEquals(1, list(market, R.id.recyclerview_all).getAdapter().getItemCount());

        tapDownload(top6, 0);
        // Offline, a tap shows a toast instead of opening the link. This toast's wording differs
        // from the launch toast by a capital C.
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(market).getNextStartedActivity());
    }

    @Test
    public void anEntryLackingAFieldStopsTheParse() throws Exception {
        // Entry 4 lacks point.
        serveFeed(8, 4);
        Activity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // Parsing stops at entry 4, so service_list holds only entries 1 to 3. The 8-entry feed
        // therefore leaves three entries in memory, none on disk and none in either list.
        awaitFeed(3);
        assertEquals(0, Utils.GetData(market, Utils.value_save).size());
        assertEquals(0, list(market, R.id.recycler_top6).getAdapter().getItemCount());
        assertEquals(0, list(market, R.id.recyclerview_all).getAdapter().getItemCount());
    }

    @Test
    public void exitAndBackEndWithResultOkAfterTheWaitDialog() {
        // Offline, so no feed request runs during these builds.
        offline();
        // Pass 0 leaves through the img_ad button and pass 1 through back, and both must behave
        // the same way.
        for (int i = 0; i < 2; i++) {
            Activity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
            if (i == 0) market.findViewById(R.id.img_ad).performClick(); else market.onBackPressed();
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            // While the dialog shows, the activity is not finishing; that waits for a task on the
            // main looper.
            assertFalse(market.isFinishing());

            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(wait.isShowing());
            // RESULT_OK is the reply that MainActivityTest shows closes the menu.
            assertEquals(Activity.RESULT_OK, shadowOf(market).getResultCode());
            assertTrue(market.isFinishing());
        }
    }
}
