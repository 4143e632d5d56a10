package quavetro.kids.music.songs.piano;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    public static ArrayList<ServiceModel.Datum> service_list = new ArrayList<>();
    public static ArrayList<ServiceModel.Datum> userList = new ArrayList<>();

    /**
     * Whether the device has a connected network.
     */
    public static boolean userOnlineOrNot(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("market", Context.MODE_PRIVATE);
    }

    /**
     * Saves the list under key as a JSON array with the feed's field names, replacing what was
     * saved there before.
     */
    public static void AddData(Context context, ArrayList<ServiceModel.Datum> list, String key) {
        JSONArray array = new JSONArray();
        try {
            for (ServiceModel.Datum datum : list) {
                JSONObject object = new JSONObject();
                object.put("id", datum.id);
                object.put("app_name", datum.appName);
                object.put("app_icon", datum.appIcon);
                object.put("app_link", datum.appLink);
                object.put("package_name", datum.packageName);
                object.put("point", datum.point);
                array.put(object);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        preferences(context).edit().putString(key, array.toString()).commit();
    }

    /**
     * The list saved under key, or an empty list when nothing was saved.
     */
    public static ArrayList<ServiceModel.Datum> GetData(Context context, String key) {
        ArrayList<ServiceModel.Datum> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ServiceModel.Datum datum = new ServiceModel.Datum();
                datum.id = object.getString("id");
                datum.appName = object.getString("app_name");
                datum.appIcon = object.getString("app_icon");
                datum.appLink = object.getString("app_link");
                datum.packageName = object.getString("package_name");
                datum.point = object.getString("point");
                list.add(datum);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
