/*
 * Narrows the requested permissions to those not yet granted and asks ActivityCompat for them
 * under REQUEST_CODE. The result arrays are turned into the list of refused names for the
 * Callback. setCallback must run before checkAndRequest or any forwarded result, because report
 * calls the callback directly.
 */
package cn.priravan.common.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the host activity for runtime permissions and reports the refused ones to the callback.
 * The host forwards onRequestPermissionsResult (and onActivityResult) to this object.
 */
public class PermissionsRequester {

    /**
     * Results with any other request code are ignored, so a host may forward all its permission
     * results here.
     */
    private static final int REQUEST_CODE = 0x1F01;

    public interface Callback {
        /**
         * @param refusedPermissions the requested permissions that are not granted; empty when
         *                           all were granted
         */
        void onRequestResult(List<String> refusedPermissions);
    }

    private final Activity activity;
    private Callback callback;

    public PermissionsRequester(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * An empty list counts as having every permission.
     */
    public boolean hasPermissions(List<String> permissions) {
        return notGranted(permissions).isEmpty();
    }

    /**
     * Requests the permissions not yet granted. When all are granted already the callback gets
     * an empty list at once.
     */
    public void checkAndRequest(List<String> permissions) {
        // Permissions already granted are left out of the request, so the result arrays only ever
        // hold the missing ones.
        List<String> missing = notGranted(permissions);
        if (missing.isEmpty()) {
            report(missing);
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> refused = new ArrayList<>();
        // permissions and grantResults are parallel arrays. Example: [A, B] with [granted, denied]
        // reports [B].
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        report(refused);
    }

    /**
     * The requester starts no activity of its own (it never sends the user to a settings page),
     * so no activity result concerns it; hosts forward every result and it is ignored.
     */
    public void onActivityResult(int requestCode) {
    }

    private List<String> notGranted(List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Checked against the activity's current state on every call, so a grant made since
            // the last check is counted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void report(List<String> refused) {
        callback.onRequestResult(refused);
    }
}
