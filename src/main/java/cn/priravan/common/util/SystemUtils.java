/*
 * Two static helpers: one checks whether a package is installed, the other opens this app's
 * notification settings page.
 */
package cn.priravan.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * Whether a package of this name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask only for basic package info. Any lookup failure surfaces as
            // NameNotFoundException and reads as not installed, including a package hidden by
            // package visibility rules.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void goNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE picks whose settings page opens; here it is always this app's own
        // package.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }
}
