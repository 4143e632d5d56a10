/*
 * Sets up InstrumentActivity with the saxophone layout and eight key ids from C4 to C5, each
 * paired by index with its raw sample. These two arrays are all that differ from the other
 * instruments.
 */
package quavetro.kids.music.songs.piano.saxophone;

import quavetro.kids.music.songs.piano.InstrumentActivity;
import quavetro.kids.music.songs.piano.R;

/**
 * A saxophone of eight keys, one octave from C4 to C5.
 */
public class SaxophoneActivity extends InstrumentActivity {

    /**
     * Both arrays hold eight entries. A shorter notes array would make the parent's loop throw.
     */
    public SaxophoneActivity() {
        super(R.layout.activity_saxophone,
                new int[]{
                        R.id.saxophone_c4, R.id.saxophone_d4, R.id.saxophone_e4, R.id.saxophone_f4,
                        R.id.saxophone_g4, R.id.saxophone_a4, R.id.saxophone_b4, R.id.saxophone_c5},
                new int[]{
                        R.raw.saxophone_c4, R.raw.saxophone_d4, R.raw.saxophone_e4, R.raw.saxophone_f4,
                        R.raw.saxophone_g4, R.raw.saxophone_a4, R.raw.saxophone_b4, R.raw.saxophone_c5});
    }
}
