/*
 * Returns true when at least one broadcast receiver matches the intent, queried with no flags. A
 * null or empty result gives false.
 */
package bodyshape.editor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {
    public static boolean hasBroadcastReceivers(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryBroadcastReceivers(intent, 0);
        return infos != null && infos.size() > 0;
    }
}
