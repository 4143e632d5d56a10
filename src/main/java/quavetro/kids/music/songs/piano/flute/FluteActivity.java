/*
 * Gives InstrumentActivity the flute layout, eight hole ids and the raw flute samples in the same
 * order, so hole i plays sample i. Loading, playback and release all happen in the parent.
 */
package quavetro.kids.music.songs.piano.flute;

import quavetro.kids.music.songs.piano.InstrumentActivity;
import quavetro.kids.music.songs.piano.R;

/**
 * A flute of eight holes, one octave from C5 to C6.
 */
public class FluteActivity extends InstrumentActivity {

    public FluteActivity() {
        super(R.layout.activity_flute,
                new int[]{
                        R.id.flute_c5, R.id.flute_d5, R.id.flute_e5, R.id.flute_f5,
                        R.id.flute_g5, R.id.flute_a5, R.id.flute_b5, R.id.flute_c6},
                new int[]{
                        R.raw.flute_c5, R.raw.flute_d5, R.raw.flute_e5, R.raw.flute_f5,
                        R.raw.flute_g5, R.raw.flute_a5, R.raw.flute_b5, R.raw.flute_c6});
    }
}
