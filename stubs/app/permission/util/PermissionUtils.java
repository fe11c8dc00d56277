/*
 * Stand-in for the outside permission helper, which no registry serves: checks and asks for the
 * permission to draw over other apps, as Android does it from Android 6 on.
 */
package app.permission.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {

    public static boolean hasPermission(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    /** Opens the system screen where the user allows this app to draw over other apps. */
    public static void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}
