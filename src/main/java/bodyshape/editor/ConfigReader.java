package bodyshape.editor;

import android.content.Context;
import android.content.SharedPreferences;

/** The lyrical maker's saved settings: capital letters, text background colour and on/off flags. */
public class ConfigReader {
    public static final String PREFS = "lyrical_settings";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the lyrics are shown in capital letters. */
    public static boolean isUppercase(Context context) {
        return prefs(context).getBoolean("uppercase", false);
    }

    public static void saveUppercase(Context context, boolean uppercase) {
        prefs(context).edit().putBoolean("uppercase", uppercase).apply();
    }

    public static void saveBackgroundColor(Context context, int color) {
        prefs(context).edit().putInt("background_color", color).apply();
    }

    /** A numbered on/off flag; off unless saved as on. */
    public static boolean isEnabled(Context context, String key) {
        return prefs(context).getBoolean("flag_" + key, false);
    }
}
