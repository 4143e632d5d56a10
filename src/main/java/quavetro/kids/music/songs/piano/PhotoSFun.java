/*
 * Stores, reads and removes string values in one private preference file named after the app's
 * package, and reports whether the screen size class is large or bigger. Each accessor reopens
 * that file and swallows any exception, so a failed read falls back to an empty string.
 */
package quavetro.kids.music.songs.piano;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

public class PhotoSFun {

    private static String TAG = "PhotoSFun";
    private Context myActivity;
    public SharedPreferences sPref;
    public Activity activity;

    public PhotoSFun(Context context) {

        myActivity = context;

        // The cast throws ClassCastException unless the context is an Activity.
        activity = (Activity) context;
    }

    public String getVar(String _key) {
        String res = "";
        try {
            sPref = myActivity.getSharedPreferences("var_" + activity.getPackageName() , Context.MODE_PRIVATE);

            // A missing key also yields the empty string.
            res = sPref.getString(_key , "");
        } catch (Exception e) {
        }

        return res;
    }

    public void setVar(String _key , String _value) {
        try {
            sPref = myActivity.getSharedPreferences("var_" + activity.getPackageName() , Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(_key , _value);
            // commit writes to storage synchronously before returning.
            editor.commit();
        } catch (Exception e) {
        }
    }

    public void setClear(String _key) {
        try {
            sPref = myActivity.getSharedPreferences("var_" + activity.getPackageName() , Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.remove(_key);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public boolean isTablet() {
        int screenLayout =
                myActivity.getResources().getConfiguration().screenLayout;
        // Masking keeps only the size bits, so SCREENLAYOUT_SIZE_XLARGE compares above LARGE and
        // counts as a tablet.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        // large screens and above count as tablets
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
