/*
 * Resolves the launch intent from the manifest and builds that activity through its full
 * Robolectric lifecycle with the same intent. It then prints the resulting view tree depth-first,
 * indented two spaces per level. Each line shows the view's class, its id entry name if it has one
 * and its text if it is a TextView. Nothing is asserted.
 */
package quavetro.kids.music.songs.piano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app from the launcher that the manifest names, under Robolectric (the
 * app's host here), and prints the screen it shows. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException at once if the launcher names a class that is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, launcher).setup().get();
        System.out.println("Started " + type.getName() + ", showing:");
        print(screen.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views with no id print no id part. getResourceEntryName throws for an id that is not in
        // the resources, such as a generated one.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
