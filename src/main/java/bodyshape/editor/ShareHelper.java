package bodyshape.editor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

/**
 * Shares a saved photo with ACTION_SEND through the app's FileProvider, to one app by package or
 * through the system chooser.
 */
public class ShareHelper {
    public static final String AUTHORITY = "bodyshape.breast.slim.editor.bodyeditor.fileprovider";
    public static ShareHelper instance;

    public static ShareHelper getInstance() {
        if (instance == null)
            instance = new ShareHelper();
        return instance;
    }

    public boolean shareToFacebook(Activity activity, String path) {
        return shareToApp(activity, path, "com.facebook.katana");
    }

    public boolean shareToInstagram(Activity activity, String path) {
        return shareToApp(activity, path, "com.instagram.android");
    }

    public boolean shareToWhatsApp(Activity activity, String path) {
        return shareToApp(activity, path, "com.whatsapp");
    }

    /** False, and nothing sent, when the app is not installed. */
    public boolean shareToApp(Activity activity, String path, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        share(activity, path, packageName);
        return true;
    }

    /** Sends the photo to the app packageName, or through the chooser when it is null. */
    public void share(Activity activity, String path, String packageName) {
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            activity.startActivity(intent.setPackage(packageName));
        } else {
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    public void showMessage(View anchor, String message) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT).show();
    }
}
