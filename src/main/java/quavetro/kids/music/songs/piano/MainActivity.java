/*
 * Main menu of six instrument buttons. onCreate fills layout_ad with a small native ad and wires
 * each button. A click stores its instrument key in value_google and calls setDialog. setDialog
 * shows a wait dialog while an interstitial loads, then starts the matching instrument activity
 * once the ad is closed or fails to load. Back opens MarketActivity for a result, and a RESULT_OK
 * from it finishes this menu. value_google is the only state the click handlers share with the ad
 * callbacks, so it must be set before setDialog runs.
 */
package quavetro.kids.music.songs.piano;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import quavetro.kids.music.songs.piano.drumset.DrumSetActivity;
import quavetro.kids.music.songs.piano.flute.FluteActivity;
import quavetro.kids.music.songs.piano.guitar.GuitarActivity;
import quavetro.kids.music.songs.piano.saxophone.SaxophoneActivity;
import quavetro.kids.music.songs.piano.xylophone.XylophoneActivity;

public class MainActivity extends AppCompatActivity {

    Button btn_piano, btn_drum, btn_guitar, btn_saxophone, btn_xylophone, btn_flute;
    /**
     * Key of the instrument chosen last. The initial "pass" matches no branch in the ad callbacks,
     * so nothing is started until a button sets it.
     */
    String value_google = "pass";
    /**
     * Container that refreshAd's loaded callback fills. onCreate looks it up before refreshAd is
     * called.
     */
    RelativeLayout layout_ad;


    /**
     * Builds a new dialog and a new interstitial on every call. The listener reads value_google
     * when a callback fires, not when the button was clicked, so a second click before the
     * callback changes which activity opens.
     */
    private void setDialog() {

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        // Not cancelable by back or outside touch. The dialog goes away only when one of the ad
        // callbacks dismisses it.
        dialog.setCancelable(false);

        LayoutInflater factory = this.getLayoutInflater();
        View wait_layout = factory.inflate(R.layout.dialog_please_wait, null);
        dialog.setContentView(wait_layout);
        ProgressBar progressBar = wait_layout.findViewById(R.id.progress_bar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.please_wait));

        dialog.show();
        // Makes the dialog window background transparent, so only the spinner layout is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final InterstitialAd mInterstitialAd = new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId(Utils.interstitial_google);
        final AdRequest request = new AdRequest.Builder().build();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The wait dialog is swapped for the ad here. The instrument opens later, from
                // onAdClosed.
                dialog.dismiss();
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("Closed", "Interstitial ad dismissed.");
                dialog.dismiss();
                // Routing is an exact, case-sensitive match against the strings the buttons set:
                // "piano" is lower-case, the others are capitalised. A value with no match, such
                // as the initial "pass", starts nothing.
                if (value_google.equals("piano")) {
                    startActivity(new Intent(MainActivity.this, PianoActivity.class));
                } else if (value_google.equals("DrumSet")) {
                    startActivity(new Intent(MainActivity.this, DrumSetActivity.class));
                } else if (value_google.equals("Guitar")) {
                    startActivity(new Intent(MainActivity.this, GuitarActivity.class));
                } else if (value_google.equals("Saxophone")) {
                    startActivity(new Intent(MainActivity.this, SaxophoneActivity.class));
                } else if (value_google.equals("Xylophone")) {
                    startActivity(new Intent(MainActivity.this, XylophoneActivity.class));
                } else if (value_google.equals("Flute")) {
                    startActivity(new Intent(MainActivity.this, FluteActivity.class));
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Uses the same routing as onAdClosed, so the chosen instrument still opens when
                // no ad can be shown.
                super.onAdFailedToLoad(errorCode);
                Log.e("FailedToLoad", "Interstitial ad dismissed.");
                dialog.dismiss();
                if (value_google.equals("piano")) {
                    startActivity(new Intent(MainActivity.this, PianoActivity.class));
                } else if (value_google.equals("DrumSet")) {
                    startActivity(new Intent(MainActivity.this, DrumSetActivity.class));
                } else if (value_google.equals("Guitar")) {
                    startActivity(new Intent(MainActivity.this, GuitarActivity.class));
                } else if (value_google.equals("Saxophone")) {
                    startActivity(new Intent(MainActivity.this, SaxophoneActivity.class));
                } else if (value_google.equals("Xylophone")) {
                    startActivity(new Intent(MainActivity.this, XylophoneActivity.class));
                } else if (value_google.equals("Flute")) {
                    startActivity(new Intent(MainActivity.this, FluteActivity.class));
                }
            }
        });
        // The listener is attached before loading, so every outcome of this request reaches it.
        mInterstitialAd.loadAd(request);
    }

    /**
     * Requests one unified native ad for Utils.Native. On success it inflates the small ad layout,
     * binds it and puts it in layout_ad. The failure listener does nothing, which leaves layout_ad
     * as it was.
     */
    private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, Utils.Native);

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified_small_200, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Cleared first, so a repeated load leaves exactly one ad view in the
                        // container.
                        layout_ad.removeAllViews();
                        layout_ad.addView(adView);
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
     * Registers each asset view with adView and fills it from the ad. The media area shows video
     * when the ad has some, otherwise the first image. Icon, price and store are hidden when the
     * ad has none.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();
        // The callback only calls the base onVideoEnd, so nothing extra happens when a video ends.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Exactly one of the media view and the image view stays visible, and only that one is
        // registered.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            try {
                // An empty image list throws here. The exception is caught and ignored, and the
                // image view stays blank.
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } catch (Exception e) {
            }
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon uses GONE and gives up its space. Missing price and store below use
        // INVISIBLE, which keeps their space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }


        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Back opens the more-apps screen; its RESULT_OK (set once its exit ad flow ends) closes this
     * menu too.
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this menu directly. Request code 1 is the one
        // onActivityResult checks.
        startActivityForResult(new Intent(MainActivity.this, MarketActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, such as RESULT_CANCELED when MarketActivity ends
        // without setting a result, keeps the menu open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the fullscreen flags are set before super.onCreate and
        // setContentView, because a window feature must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        layout_ad = findViewById(R.id.layout_ad);
        // Any exception while starting the ad load is ignored, so the menu still works without an
        // ad.
        try {
            refreshAd();
        } catch (Exception e) {
        }

        btn_piano = findViewById(R.id.btn_piano);
        btn_drum = findViewById(R.id.btn_drum);
        btn_guitar = findViewById(R.id.btn_guitar);
        btn_saxophone = findViewById(R.id.btn_saxophone);
        btn_xylophone = findViewById(R.id.btn_xylophone);
        btn_flute = findViewById(R.id.btn_flute);

        // Each listener sets value_google before setDialog, because the ad callbacks read it to
        // pick the activity. If setDialog throws, the exception is ignored and nothing opens.
        btn_piano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value_google = "piano";
                try {
                    setDialog();
                } catch (Exception e) {
                }
            }
        });
        btn_drum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value_google = "DrumSet";
                try {
                    setDialog();
                } catch (Exception e) {
                }
            }
        });
        btn_guitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value_google = "Guitar";
                try {
                    setDialog();
                } catch (Exception e) {
                }
            }
        });
        btn_saxophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value_google = "Saxophone";
                try {
                    setDialog();
                } catch (Exception e) {
                }
            }
        });
        btn_xylophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value_google = "Xylophone";
                try {
                    setDialog();
                } catch (Exception e) {
                }
            }
        });
        btn_flute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value_google = "Flute";
                try {
                    setDialog();
                } catch (Exception e) {
                }
            }
        });

    }
}
