/*
 * Builds a full-screen, landscape instrument screen from a layout and two resource arrays that
 * each subclass constructor supplies. onCreate loads one sample per key into a single SoundPool
 * and gives that key a click listener which replays its sample. onDestroy releases the pool.
 * keys[i] and notes[i] must describe the same key, and notes needs at least as many entries as
 * keys, because the loop indexes both arrays by i up to keys.length.
 */
package quavetro.kids.music.songs.piano;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * A full-screen, landscape instrument whose keys each play their own note, as DrumSetActivity
 * plays its pads: the notes are preloaded into a SoundPool and each key gets a click listener.
 * keys and notes are parallel arrays indexed by key.
 */
public abstract class InstrumentActivity extends AppCompatActivity {

    /**
     * Package-private so that InstrumentActivityTest can reach it through shadowOf. It stays null
     * until onCreate creates it.
     */
    SoundPool soundPool;
    private final int layout;
    private final int[] keys;
    private final int[] notes;

    protected InstrumentActivity(int layout, int[] keys, int[] notes) {
        this.layout = layout;
        this.keys = keys;
        this.notes = notes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // maxStreams 2 sets how many samples can sound over each other at once.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        for (int i = 0; i < keys.length; i++) {
            // load hands back the sound id at once while decoding carries on. The final local lets
            // the listener capture that id for this key only.
            final int note = soundPool.load(this, notes[i], 1);
            findViewById(keys[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundPool.play(note, 1, 1, 0, 0, 1);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees every loaded sample, so nothing may call play on the pool after this.
        soundPool.release();
    }
}
