/*
 * Turns a network's capabilities into a map of connection-type names and leaves telling listeners
 * about changes to subclasses. toMap walks the transport table in fixed order, and the
 * LinkedHashMap keeps that order: wifi, mobile, ethernet, vpn, bluetooth.
 */
package connectivity;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ConnectivityMapper {
    public final ConnectivityManager manager;

    protected ConnectivityMapper(ConnectivityManager manager) {
        this.manager = manager;
    }

    // Tells whoever listens that connectivity changed.
    public abstract void notifyChanged();

    /**
     * TRANSPORTS and NAMES are parallel arrays, entry i of one naming entry i of the other, so
     * both must change together and keep the same length.
     */
    private static final int[] TRANSPORTS = {NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_BLUETOOTH};
    private static final String[] NAMES = {"wifi", "mobile", "ethernet", "vpn", "bluetooth"};

    // Each connection type the capabilities carry, mapped to true; no network maps "none".
    public static Map toMap(NetworkCapabilities capabilities) {
        Map types = new LinkedHashMap();
        // A null capabilities ends the loop at once, so the map stays empty and falls through to
        // none below.
        for (int i = 0; capabilities != null && i < TRANSPORTS.length; i++) {
            if (capabilities.hasTransport(TRANSPORTS[i])) {
                types.put(NAMES[i], true);
            }
        }
        // Also reached when a network carries none of the five listed transports.
        if (types.isEmpty()) {
            types.put("none", true);
        }
        return types;
    }
}
