/*
 * Two static helpers for the battery-optimisation exemption. One asks PowerManager whether this
 * package is exempt; the other opens the system prompt for it.
 */
package cn.priravan.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Battery optimisation exemption (API 23+). Asking for it needs the
 * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission in the manifest.
 */
public final class BatteryOptimizationsUtils {

    private BatteryOptimizationsUtils() {
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Asks about this app's own package name, so the answer concerns this app only.
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Opens the system dialog that asks the user to exempt this app.
     */
    public static void requestIgnoreBatteryOptimizations(Context context) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The package: URI names this app, so the dialog asks the user about this app and no
        // other.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
