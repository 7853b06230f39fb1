/*
 * Reports whether the device's active network uses Wi-Fi, based on ConnectivityManager
 * capabilities.
 */
package cn.priravan.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Whether the active network goes over Wi-Fi.
     */
    public static boolean isCurrentNetworkWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        // With no active network, as in flight mode, the answer is not Wi-Fi.
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        // Capabilities are null for a network the system no longer knows, and that also reads as
        // not Wi-Fi.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
