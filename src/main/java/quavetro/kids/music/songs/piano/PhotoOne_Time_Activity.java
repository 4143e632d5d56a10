/*
 * Gates the first launch. On the first run it shows a consent screen with a privacy link and a
 * checkbox, and only a checked box lets Start save the RanBefore flag and open SplashActivity. On
 * later runs it forwards straight to SplashActivity and finishes without a layout. isFirstTime
 * reads the activity's private preferences and keeps them in a field, and the Start button writes
 * back through that field, so isFirstTime must run before any click.
 */
package quavetro.kids.music.songs.piano;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class PhotoOne_Time_Activity extends Activity {
    private SharedPreferences preferences;
    private CheckBox checkbox;
    private TextView privacy;
    private ImageView start;
    private RelativeLayout mainlay;
    /**
     * Value store that isFirstTime writes "first" into under the key "first" on each launch. The
     * Start button reads it back.
     */
    private PhotoSFun msfun;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is started before the rest of this screen is set up.
        Fabric.with(this, new Crashlytics());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created before isFirstTime, which uses it.
        msfun = new PhotoSFun(PhotoOne_Time_Activity.this);
        if (isFirstTime()) {

            setContentView(R.layout.activity_photo_one_time);
            privacy = findViewById(R.id.privacy);
            mainlay = findViewById(R.id.mainlay);
            checkbox = findViewById(R.id.Ckeckbox);

            privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The policy link is opened with ACTION_VIEW only when online. Offline shows a
                    // toast instead.
                    if (Utils.userOnlineOrNot(PhotoOne_Time_Activity.this)) {
                        Uri uri = Uri.parse(Utils.privacy_policy);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }else{
                        Toast.makeText(PhotoOne_Time_Activity.this, "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            start = findViewById(R.id.start_one);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the box is unchecked, nothing is saved and the consent screen stays.
                    if (checkbox.isChecked()) {
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putBoolean("RanBefore", true);
                        // commit writes synchronously, so the flag is stored before SplashActivity
                        // starts.
                        edit.commit();
                        // isFirstTime has just stored "first" under this key, so this branch waits
                        // 900 ms, then opens SplashActivity and finishes. The else branch opens
                        // SplashActivity but leaves this screen open.
                        if (msfun.getVar("first").equals("first")) {

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //This code will run once the delay is finished
                                    Intent second = new Intent(getApplicationContext(), SplashActivity.class);
                                    startActivity(second);
                                    finish();
                                }
                            }, 900);

                        } else {
                            Intent second = new Intent(getApplicationContext(), SplashActivity.class);
                            startActivity(second);
                        }

                    } else {
                        Toast.makeText(PhotoOne_Time_Activity.this, "Please Accept terms of Service to Continue", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            // Later launches never call setContentView. This activity finishes, so back from
            // SplashActivity does not return to its empty window.
            startActivity(new Intent(PhotoOne_Time_Activity.this, SplashActivity.class));
            finish();
        }
    }

    private boolean isFirstTime() {
        // Kept in a field because the Start button writes through the same object.
        preferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        msfun.setVar("first", "first");

        // True only while the RanBefore flag has never been saved, which defaults to false.
        return !ranBefore;
    }
}
