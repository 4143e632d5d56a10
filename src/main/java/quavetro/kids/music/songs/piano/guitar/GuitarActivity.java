/*
 * Passes six string ids and six guitar samples, low E to high E, to InstrumentActivity, pairing
 * them by index. The array order does not have to match the layout's child order, because each id
 * is looked up with findViewById.
 */
package quavetro.kids.music.songs.piano.guitar;

import quavetro.kids.music.songs.piano.InstrumentActivity;
import quavetro.kids.music.songs.piano.R;

/**
 * A guitar of six strings in standard tuning, E2 A2 D3 G3 B3 E4.
 */
public class GuitarActivity extends InstrumentActivity {

    public GuitarActivity() {
        super(R.layout.activity_guitar,
                new int[]{
                        R.id.guitar_e2, R.id.guitar_a2, R.id.guitar_d3, R.id.guitar_g3,
                        R.id.guitar_b3, R.id.guitar_e4},
                new int[]{
                        R.raw.guitar_e2, R.raw.guitar_a2, R.raw.guitar_d3, R.raw.guitar_g3,
                        R.raw.guitar_b3, R.raw.guitar_e4});
    }
}
