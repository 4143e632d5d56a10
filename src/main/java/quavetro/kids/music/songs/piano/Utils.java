/*
 * Holds static values that several screens read, plus two helpers. One helper checks connectivity.
 * The other is a pair of methods that write and read an ArrayList of ServiceModel.Datum with Java
 * serialization, to an app-private file named by the key. AddData and GetData pair up by key, so a
 * list written under value_save is read back under value_save. The static lists live in memory
 * only for as long as the process does.
 */
package quavetro.kids.music.songs.piano;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import quavetro.kids.music.songs.piano.model.ServiceModel;

/**
 * Ad unit ids, links and the more-apps list shared by the screens, with its copy saved on the
 * device for offline use.
 */
public class Utils {

    public static String interstitial_google = "ca-app-pub-3940256099942544/1033173712";
    public static String Native = "ca-app-pub-3940256099942544/2247696110";
    public static String privacy_policy = "https://developer.example/privacy-policy";

    /**
     * Key under which the market list is saved.
     */
    public static String value_save = "market_list";

    /**
     * Kept only in memory and shared across screens. MarketActivityTest watches its size to tell
     * when the feed has arrived.
     */
    public static ArrayList<ServiceModel.Datum> service_list = new ArrayList<>();
    public static ArrayList<ServiceModel.Datum> userList = new ArrayList<>();

    /**
     * Whether the device has a connected network.
     */
    public static boolean userOnlineOrNot(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that null counts
        // as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Saves the list on the device under key, replacing what was saved there before.
     */
    public static void AddData(Context context, ArrayList<ServiceModel.Datum> list, String key) {
        // MODE_PRIVATE truncates any existing file, so each call replaces the earlier list instead
        // of appending to it. Every Datum field is a String, so the whole list serializes.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            out.writeObject(list);
        } catch (IOException e) {
            // A write failure comes out as an unchecked exception, so the caller sees it rather
            // than silently keeping an older file.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The list saved under key, or an empty list when nothing was saved.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<ServiceModel.Datum> GetData(Context context, String key) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(key))) {
            return (ArrayList<ServiceModel.Datum>) in.readObject();
        } catch (FileNotFoundException e) {
            return new ArrayList<>();
        } catch (IOException | ClassNotFoundException e) {
            // A corrupt file, or one written by a Datum class of another shape, throws
            // IllegalStateException instead of returning empty.
            throw new IllegalStateException(e);
        }
    }
}
