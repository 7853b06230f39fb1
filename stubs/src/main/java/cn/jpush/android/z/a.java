// Stand-in of the JPush SDK's utilities (cn.jpush.android.z.a) for this build: foreground state
// and current activity (from o.b_2), MD5 keys, installed packages and their version and signature,
// and the WeChat checks of mini-program links (WeChat open SDK).
package cn.jpush.android.z;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import cn.jpush.android.o.b_2;

public class a {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** True while the app is in the foreground. */
    public static boolean h(Context context) {
        return b_2.isForeground();
    }

    /** MD5 (lower-case hex) of the text; empty text gives "". */
    public static String b(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Class name of the activity on screen, or "". */
    public static String c(Context context) {
        Activity activity = b_2.currentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    /** True when the package is installed. */
    public static boolean c(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Version code of the installed package, 0 when it is not installed. */
    public static int g(Context context, String packageName) {
        try {
            return (int) context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** MD5 (hex) of the package's signing certificate, "" when unknown. */
    public static String f(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            return signatures == null || signatures.length == 0 ? "" : md5(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when WeChat is installed. */
    public static boolean i(Context context) {
        return c(context, WECHAT_PACKAGE);
    }

    /** True when the installed WeChat can open mini programs. */
    public static boolean j(Context context) {
        return WXAPIFactory.createWXAPI(context, null).getWXAppSupportAPI() >= Build.LAUNCH_MINIPROGRAM_SUPPORTED_SDK_INT;
    }

    /** The app's own WeChat app id (manifest meta-data "WX_APPID"), or null. */
    public static String k(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("WX_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
