package bodyshape.editor;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;

/** The app's own store of promoted apps and dates, in SharedPreferences. */
public class AdsRepository {
    private static final String PREFS = "ads_repository";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Replaces the cached promoted apps. */
    public static void cacheAppList(Context context, ArrayList<AppInfo> apps) {
        prefs(context).edit().putString("apps", new Gson().toJson(apps)).apply();
    }

    /** The cached promoted apps; empty when none were cached. */
    public static ArrayList<AppInfo> getAds(Context context) {
        ArrayList<AppInfo> apps = new Gson().fromJson(prefs(context).getString("apps", "[]"),
                new TypeToken<ArrayList<AppInfo>>() { }.getType());
        return apps == null ? new ArrayList<AppInfo>() : apps;
    }

    /** Start of the "new templates" window. */
    public static void saveStartDate(Context context, Date date) {
        prefs(context).edit().putLong("start_date", date.getTime()).apply();
    }

    /** Start of the "new templates" window; now when none was saved. */
    public static Date getStartDate(Context context) {
        return new Date(prefs(context).getLong("start_date", System.currentTimeMillis()));
    }

    /** The same stored date as saveStartDate. */
    public static void saveDate(Context context, Date date) {
        saveStartDate(context, date);
    }

    /** The same stored date as getStartDate. */
    public static Date getSavedDate(Context context) {
        return getStartDate(context);
    }

    /** Ids of the templates marked new. */
    public static void saveNewIds(Context context, ArrayList<Integer> ids) {
        prefs(context).edit().putString("new_ids", new Gson().toJson(ids)).apply();
    }

    /** Ids of the templates marked new; empty when none were saved. */
    public static ArrayList<Integer> getNewIds(Context context) {
        ArrayList<Integer> ids = new Gson().fromJson(prefs(context).getString("new_ids", "[]"),
                new TypeToken<ArrayList<Integer>>() { }.getType());
        return ids == null ? new ArrayList<Integer>() : ids;
    }
}
