/*
 * Hands InstrumentActivity the piano layout and eight key ids with their matching raw samples. The
 * parent wires each key to the sample at the same index.
 */
package quavetro.kids.music.songs.piano;

/**
 * A piano keyboard of one octave of white keys, C4 to C5.
 */
public class PianoActivity extends InstrumentActivity {

    public PianoActivity() {
        super(R.layout.activity_piano,
                new int[]{
                        R.id.piano_c4, R.id.piano_d4, R.id.piano_e4, R.id.piano_f4,
                        R.id.piano_g4, R.id.piano_a4, R.id.piano_b4, R.id.piano_c5},
                new int[]{
                        R.raw.piano_c4, R.raw.piano_d4, R.raw.piano_e4, R.raw.piano_f4,
                        R.raw.piano_g4, R.raw.piano_a4, R.raw.piano_b4, R.raw.piano_c5});
    }
}
