/*
 * Static checks for the device's vendor family, made by comparing build fields with fixed
 * lowercase names.
 */
package cn.priravan.common.util;

import android.os.Build;

/**
 * Tells the vendor ROM from Build.MANUFACTURER and Build.BRAND.
 */
public final class RomUtils {

    private RomUtils() {
    }

    private static boolean isVendor(String... names) {
        for (String name : names) {
            // The comparison ignores case, and either field may match. A device whose brand is one
            // listed name and whose manufacturer is another counts for both. The first match
            // returns.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSamsung() {
        return isVendor("samsung");
    }

    public static boolean isVivoOS() {
        return isVendor("vivo", "iqoo");
    }

    public static boolean isMIUI() {
        return isVendor("xiaomi", "redmi");
    }

    public static boolean isEMUI() {
        return isVendor("huawei", "honor");
    }

    public static boolean isOppoOS() {
        return isVendor("oppo", "realme", "oneplus");
    }
}
