/*
 * Produces one device identifier string, caches it in a static field and persists it in a private
 * preferences file, so later calls and later launches return the same value. On first use it
 * derives a name-based UUID from the Android ID, falls back to the telephony device ID, then to a
 * random UUID, and as a last resort to the Wi-Fi MAC address. The result is then written to the
 * preferences file.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class UuidUtil {

    protected static final String PREFS_FILE = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID = "gank_device_id";
    protected static String uuid;

    public static String getUUID(Context context) {
        // Double-checked under the class lock so that only one thread computes and stores the id.
        if (uuid == null) {
            synchronized (UuidUtil.class) {
                if (uuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);

                    // A stored value always wins, so the id stays fixed until the app's data is
                    // cleared.
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = id;

                    } else {

                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store
                        // to a prefs file
                        try {
                            // One listed Android ID value is treated like a missing one.
                            // nameUUIDFromBytes hashes the UTF-8 bytes into a name-based UUID, so
                            // the same input gives the same UUID on every run.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                            } else {
                                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString() : UUID.randomUUID().toString();
                            }
                        } catch (Exception e) {
                            // Any failure here, such as a missing telephony service, is rethrown
                            // unchecked after the finally block runs, and nothing is stored.
                            throw new RuntimeException(e);
                        } finally {
                            // The MAC address is tried only when no UUID was produced. Errors
                            // there are ignored, so uuid can stay empty or null.
                            if (TextUtils.isEmpty(uuid)) {
                                try {
                                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                    uuid = wifiInfo.getMacAddress();
                                } catch (Exception e) {
                                }

                            }
                        }
                        // Write the value out to the prefs file
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid).apply();
                    }
                }
            }
        }
        return uuid;
    }
}
