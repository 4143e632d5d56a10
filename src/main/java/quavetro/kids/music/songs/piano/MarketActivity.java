/*
 * Shows a list of other apps as a three-column grid of the first six entries and a vertical list
 * of the rest. When init finds the device online, getData fetches a JSON feed with Volley, saves
 * it through Utils.AddData and rebuilds both lists when the response arrives. On a request error,
 * or when offline, the lists come from the saved copy via Utils.GetData. Both list builders read
 * Utils.service_list and each replaces Utils.userList with a fresh list. Back or a tap on img_ad
 * runs setDialog, which ends the screen with RESULT_OK after an interstitial closes or fails to
 * load.
 */
package quavetro.kids.music.songs.piano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;
import java.util.List;

import quavetro.kids.music.songs.piano.adapter.ServiceAdapter;
import quavetro.kids.music.songs.piano.adapter.ServiceTop6Adapter;
import quavetro.kids.music.songs.piano.model.ServiceModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketActivity extends Activity implements View.OnClickListener {

    RecyclerView recyclerview_all, recycler_top6;
    /**
     * Set to this in init. Every later method uses it, so init must run before any of them.
     */
    Context context;
    ServiceAdapter adapter;
    ImageView img_ad;
    ServiceTop6Adapter top6Adapter;

    RelativeLayout relative_banner_ad_small;
    /**
     * Created only in getData, so it stays null when the device is offline.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_market);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the feed request's worker threads, started only when online.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Loads one app-install native ad for Utils.Native into relative_banner_ad_small, replacing
     * what it held. The failure listener does nothing, which leaves the container unchanged.
     */
    public void AppInstallAdSmall() {

        AdLoader.Builder builder = new AdLoader.Builder(MarketActivity.this, Utils.Native);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            // OnAppInstallAdLoadedListener implementation.
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.item_download_small_banner, null);
                populateAppInstallAdView(appInstallAd, adView);
                relative_banner_ad_small.removeAllViews();
                relative_banner_ad_small.addView(adView);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers headline, image, body, call-to-action and icon views, fills them from the ad, then
     * hands the ad to the view.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        // With no images the image view keeps whatever the layout gives it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Queues a GET on a new Volley queue. Volley calls both listeners later on the main thread,
     * after init has already built the lists once from the emptied list.
     */
    public void getData() {

        // Emptied before the request is queued. Until a response arrives Utils.service_list stays
        // empty; an error reloads it from the saved list.
        Utils.service_list = new ArrayList<>();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://www.app-market.example/json_data/photography.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects a "data" array. getString throws when any of the six keys is
                    // missing, and the outer catch then ends the loop. The save and the list
                    // rebuild are skipped, but entries added before the failure stay in
                    // Utils.service_list.
                    JSONArray marketArray = response.getJSONArray("data");

                    for (int i = 0; i < marketArray.length(); i++) {
                        JSONObject object = marketArray.getJSONObject(i);
                        ServiceModel.Datum datum = new ServiceModel.Datum();
                        datum.id = object.getString("id");
                        datum.appName = object.getString("app_name");
                        datum.appIcon = object.getString("app_icon");
                        datum.appLink = object.getString("app_link");
                        datum.packageName = object.getString("package_name");
                        datum.point = object.getString("point");
                        Utils.service_list.add(datum);
                    }

                    // Saves under Utils.value_save, the same key that GetData reads on error or
                    // when offline.
                    Utils.AddData(context, Utils.service_list, Utils.value_save);

                    // Any exception from the grid is ignored, so the full list below is still
                    // built.
                    try {
                        setAdapterTop6();
                    } catch (Exception e) {

                    }

                    setAdapter();

                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logged, then the lists show the saved list, as offline.
                Log.e("pass", "" + error.toString());
                Utils.service_list = Utils.GetData(context, Utils.value_save);
                setAdapterTop6();
                setAdapter();
            }
        });
        // Kept in the field so onDestroy can stop this queue.
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Wait dialog, then an interstitial. Either closing the ad or a failed load ends this screen
     * with RESULT_OK.
     */
    private void setDialog() {

        // Built on context, which init sets to this activity.
        final Dialog dialog = new Dialog(context, R.style.AlertDialogCustom);
        dialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View wait_layout = inflater.inflate(R.layout.dialog_please_wait, null);
        dialog.setContentView(wait_layout);
        ProgressBar progressBar = wait_layout.findViewById(R.id.progress_bar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.please_wait));

        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(Utils.interstitial_google);
        final AdRequest request = new AdRequest.Builder().build();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The dialog goes as the ad appears. Finishing waits for onAdClosed.
                dialog.dismiss();
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("Closed", "Interstitial ad dismissed.");
                dialog.dismiss();
                // MainActivity started this screen for a result with code 1 and finishes itself
                // when it sees RESULT_OK.
                setResult(RESULT_OK);
                finish();


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("FailedToLoad", "Interstitial ad dismissed.");
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        mInterstitialAd.loadAd(request);

    }

    private void init() {
        // Order matters here. context comes first because every later call uses it. Online,
        // getData only queues the request and empties Utils.service_list, so the builders below
        // first show empty lists until the response rebuilds them. Offline, they load the saved
        // list.
        context = this;
        recyclerview_all = findViewById(R.id.recyclerview_all);
        img_ad = findViewById(R.id.img_ad);
        recycler_top6 = findViewById(R.id.recycler_top6);
        relative_banner_ad_small = findViewById(R.id.relative_banner_ad_small);

        img_ad.setOnClickListener(this);

        // Offline shows only a toast. The saved list is still loaded by the adapter builders
        // below.
        if (Utils.userOnlineOrNot(context)) {
            getData();
        } else {
            Toast.makeText(context, "Please connect Internet Connection", Toast.LENGTH_SHORT).show();
        }

        try {
            AppInstallAdSmall();
        } catch (Exception e) {
        }

        try {
            setAdapterTop6();
        } catch (Exception e) {
        }

        try {
            setAdapter();
        } catch (Exception e) {
        }

    }

    /**
     * Fills the vertical list with entries from index 6 on. Example: 10 entries give indexes 6 to
     * 9, so four rows. Six or fewer entries give an empty list.
     */
    private void setAdapter() {
        if (Utils.userOnlineOrNot(context)) {
            // A fresh list, so the grid adapter built earlier keeps its own list of up to six
            // entries.
            Utils.userList = new ArrayList<>();


            // Everything after the first six entries shown in the top grid
            for (int i = 0; i < Utils.service_list.size(); i++) {
                if (i >= 6)
                    Utils.userList.add(Utils.service_list.get(i));
            }

            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(context);
            recyclerview_all.setLayoutManager(layoutManager);
            adapter = new ServiceAdapter(context, Utils.userList);
            recyclerview_all.setAdapter(adapter);
        } else {
            // Offline, Utils.service_list is reloaded from the saved copy before the split.
            Utils.service_list = new ArrayList<>();
            Utils.service_list = Utils.GetData(context, Utils.value_save);
            Utils.userList = new ArrayList<>();


            for (int i = 0; i < Utils.service_list.size(); i++) {
                if (i >= 6)
                    Utils.userList.add(Utils.service_list.get(i));
            }

            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(context);
            recyclerview_all.setLayoutManager(layoutManager);
            adapter = new ServiceAdapter(context, Utils.userList);
            recyclerview_all.setAdapter(adapter);
        }
    }

    /**
     * Puts at most the first six entries into a three-column grid. Example: six entries make two
     * full rows, and four make one full row plus one cell.
     */
    private void setAdapterTop6() {
        if (Utils.userOnlineOrNot(context)) {
            Utils.userList = new ArrayList<>();
            for (int i = 0; i < Utils.service_list.size(); i++) {
                if (i < 6)
                    Utils.userList.add(Utils.service_list.get(i));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recycler_top6.setLayoutManager(gridLayoutManager);
            top6Adapter = new ServiceTop6Adapter(context, Utils.userList);
            recycler_top6.setAdapter(top6Adapter);
        } else {
            // Offline, both lists are replaced and the source is reloaded from the saved copy, so
            // no stale data from the network is used.
            Utils.service_list = new ArrayList<>();
            Utils.userList = new ArrayList<>();
            Utils.service_list = Utils.GetData(context, Utils.value_save);

            for (int i = 0; i < Utils.service_list.size(); i++) {
                if (i < 6)
                    Utils.userList.add(Utils.service_list.get(i));
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recycler_top6.setLayoutManager(gridLayoutManager);
            top6Adapter = new ServiceTop6Adapter(context, Utils.userList);
            recycler_top6.setAdapter(top6Adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // img_ad is the only view init registers with this listener.
        if (v.getId() == R.id.img_ad) {
            try {
                setDialog();
            } catch (Exception e) {
                Log.e("not_show_ad", "" + e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // super is not called, so the screen closes only through setDialog's callbacks, which
            // set RESULT_OK first. If setDialog throws, the error is logged and the screen stays
            // open.
            setDialog();
        } catch (Exception e) {
            Log.e("not_show_ad", "" + e.getMessage());
        }
    }
}
