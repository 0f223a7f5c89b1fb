/*
 * Sends debug and error messages to Android's Log under one tag, but only while enabled is true.
 * Since enabled starts false, nothing is logged until setEnabled(true) is called.
 */
package bodyshape.editor;

import android.util.Log;

public class Logger {
	/**
	 * The tag is EditorLog's simple class name, not this class's.
	 */
	public static String tag = EditorLog.class.getSimpleName();

	public static boolean enabled = false;

	public static void debug(Object message) {
		if (enabled) {
			// A null message is logged as the text "null" rather than failing.
			Log.d(tag, message != null ? message.toString() : "null");
		}
	}

	public static void error(Object message, Throwable throwable) {
		if (enabled) {
			Log.e(tag, message != null ? message.toString() : "null", throwable);
		}
	}

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static void logException(Throwable throwable) {
		if (enabled) {
			Log.e(tag, "", throwable);
		}
	}
}
