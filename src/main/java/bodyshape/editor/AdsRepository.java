package bodyshape.editor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;

/** The app's own store of promoted apps and dates, in SharedPreferences. */
public class AdsRepository {

    // Magic maker: start of the "new" window and the ids still marked new.
    public static SharedPreferences magicPrefs(Context context) {
        return context.getSharedPreferences("magic_new", Context.MODE_PRIVATE);
    }

    /** Until an item is opened the window starts three days back, so the last three days count as new. */
    public static Date getStartDate(Context context) {
        long threeDays = 3L * 24 * 60 * 60 * 1000;
        return new Date(magicPrefs(context).getLong("start_date", System.currentTimeMillis() - threeDays));
    }

    public static void saveStartDate(Context context, Date date) {
        magicPrefs(context).edit().putLong("start_date", date.getTime()).apply();
    }

    public static Date getSavedDate(Context context) {
        return getStartDate(context);
    }

    public static void saveDate(Context context, Date date) {
        saveStartDate(context, date);
    }

    public static ArrayList<Integer> getNewIds(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : magicPrefs(context).getString("new_ids", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    public static void saveNewIds(Context context, ArrayList<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            sb.append(id).append(',');
        }
        magicPrefs(context).edit().putString("new_ids", sb.toString()).apply();
    }
}
