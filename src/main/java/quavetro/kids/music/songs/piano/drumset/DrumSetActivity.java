/*
 * Runs a landscape, full-screen drum kit in which fifteen tappable images each play their own
 * sample from one shared SoundPool. onCreate builds the pool, loads every sample into the d1 to
 * d15 fields and wires each image's click to play its sample; onDestroy releases the pool. The
 * same onCreate pins the screen with startLockTask, and the two key handlers then decide whether a
 * key press is swallowed or passed on. A native app-install ad is also requested and, when it
 * arrives, placed into relative_banner_ad_small.
 */
package quavetro.kids.music.songs.piano.drumset;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

import quavetro.kids.music.songs.piano.R;
import quavetro.kids.music.songs.piano.Utils;

public class DrumSetActivity extends AppCompatActivity {

    SoundPool soundPool;
    /**
     * Each dN holds the sample ID returned by soundPool.load in onCreate; -1 only marks the time
     * before onCreate has run.
     */
    int d1 = -1;
    int d2 = -1;
    int d3 = -1;
    int d4 = -1;
    int d5 = -1;
    int d6 = -1;
    int d7 = -1;
    int d8 = -1;
    int d9 = -1;
    int d10 = -1;
    int d11 = -1;
    int d12 = -1;
    int d13 = -1;
    int d14 = -1;
    int d15 = -1;
    /**
     * Container that receives the inflated ad view; it must be looked up in onCreate before
     * AppInstallAdSmall is called, since the load callback writes into it.
     */
    private RelativeLayout relative_banner_ad_small;

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press, tracked from onKeyDown, unpins the screen and then goes straight to the
        // base onKeyDown, skipping the lock-task check below, so it keeps the default key handling.
        stopLockTask();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // While pinned, each key press is consumed without reaching super and tracked so that
        // holding it calls onKeyLongPress, and a toast asks for a long press instead. Outside lock
        // task mode, keys behave normally.
        if (!mActivityManager.isInLockTaskMode()) {
            return super.onKeyDown(keyCode, event);
        } else {
            Toast.makeText(this, "Please Press Long To Unlock Screen", Toast.LENGTH_SHORT).show();
            event.startTracking();
        }
        return true;
    }

    /**
     * Requests one app-install native ad for the unit in Utils.Native; the request runs
     * asynchronously and the ad view is built only inside the loaded callback.
     */
    public void AppInstallAdSmall(){
        // A native ad loader is used to load ads.
        AdLoader.Builder builder = new AdLoader.Builder(DrumSetActivity.this, Utils.Native);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.item_download_small_banner, null);
                populateAppInstallAdView(ad, adView);
                // Clearing first makes a later ad replace the one shown instead of stacking beside
                // it.
                relative_banner_ad_small.removeAllViews();
                relative_banner_ad_small.addView(adView);
            }
        });
        // The failure callback does nothing, so a failed load leaves the container as it was.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view so the SDK knows which view shows which asset,
     * then fills those views from the ad's headline, body, call-to-action text, icon and first
     * image.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView)adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        // Only the first image is shown; with no images the image view keeps whatever the layout
        // gave it.
        if (images.size() > 0) {
            ((ImageView)adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // setNativeAd comes after the views are registered and filled, so the ad is attached to
        // views that already show its content.
        adView.setNativeAd(nativeAppInstallAd);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drumset);

        // Landscape orientation and the full-screen flag are set right after the layout is
        // applied, so the kit lays out sideways without a status bar.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Up to 2 streams play at once; with every play at priority 0, a third concurrent hit
        // stops one of the sounding streams. The srcQuality argument, 0 here, has no effect.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        relative_banner_ad_small = findViewById(R.id.relative_banner_ad_small);

        // Any exception from setting up the ad request is caught and dropped, so the drum pads
        // below are still wired even if the ad code fails.
        try {
           AppInstallAdSmall();
        } catch (Exception e) {
        }

        // Pins the screen to this activity, after which onKeyDown swallows ordinary key presses
        // until a long press unpins it.
        startLockTask();

        // These lookups happen after setContentView; each ID must exist in activity_drumset or the
        // listener setup below fails with a null pointer.
        ImageView crash_left = findViewById(R.id.crash_left);
        ImageView hihat_open = findViewById(R.id.hihat_open);
        ImageView crash_right = findViewById(R.id.crash_right);
        ImageView ride_left = findViewById(R.id.ride_left);
        ImageView bell_left = findViewById(R.id.bell_left);
        ImageView tom_left = findViewById(R.id.tom_left);
        ImageView tom_center = findViewById(R.id.tom_center);
        ImageView tom_right = findViewById(R.id.tom_right);
        ImageView bell_right = findViewById(R.id.bell_right);
        ImageView ride_right = findViewById(R.id.ride_right);
        ImageView block = findViewById(R.id.block);
        ImageView bass_left = findViewById(R.id.bass_left);
        ImageView snare = findViewById(R.id.snare);
        ImageView bass_reght = findViewById(R.id.bass_reght);
        ImageView tambourine = findViewById(R.id.tambourine);

        // load decodes asynchronously and returns an ID at once, so a tap in the first moments may
        // play nothing. Left and right pads that share a raw file, such as crash1 for d1 and d3,
        // still get separate samples because each load call creates a new one.
        d1 = soundPool.load(this, R.raw.crash1, 1);
        d2 = soundPool.load(this, R.raw.hihat_open, 1);
        d3 = soundPool.load(this, R.raw.crash1, 1);
        d4 = soundPool.load(this, R.raw.ride, 1);
        d5 = soundPool.load(this, R.raw.ride, 1);
        d6 = soundPool.load(this, R.raw.bell, 1);
        d7 = soundPool.load(this, R.raw.bell, 1);
        d8 = soundPool.load(this, R.raw.tom1, 1);
        d9 = soundPool.load(this, R.raw.tom2, 1);
        d10 = soundPool.load(this, R.raw.tom3, 1);
        d11 = soundPool.load(this, R.raw.block, 1);
        d12 = soundPool.load(this, R.raw.bass, 1);
        d13 = soundPool.load(this, R.raw.snare, 1);
        d14 = soundPool.load(this, R.raw.bass, 1);
        d15 = soundPool.load(this, R.raw.tambourine, 1);

        crash_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments are left and right volume 1, priority 0, loop 0 so the sample plays
                // once, and rate 1 for normal speed; the other pads use the same values with their
                // own sample ID.
                soundPool.play(d1, 1, 1, 0, 0, 1);
            }
        });

        hihat_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d2, 1, 1, 0, 0, 1);
            }
        });

        crash_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d3, 1, 1, 0, 0, 1);
            }
        });

        ride_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d4, 1, 1, 0, 0, 1);
            }
        });

        ride_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d5, 1, 1, 0, 0, 1);
            }
        });

        bell_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d6, 1, 1, 0, 0, 1);
            }
        });

        bell_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d7, 1, 1, 0, 0, 1);
            }
        });

        tom_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d8, 1, 1, 0, 0, 1);
            }
        });

        tom_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d9, 1, 1, 0, 0, 1);
            }
        });

        tom_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d10, 1, 1, 0, 0, 1);
            }
        });

        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d11, 1, 1, 0, 0, 1);
            }
        });

        bass_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d12, 1, 1, 0, 0, 1);
            }
        });

        snare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d13, 1, 1, 0, 0, 1);
            }
        });

        bass_reght.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d14, 1, 1, 0, 0, 1);
            }
        });

        tambourine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(d15, 1, 1, 0, 0, 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the resources held for all fifteen samples; the pool cannot play anything after
        // this.
        soundPool.release();
    }
}
