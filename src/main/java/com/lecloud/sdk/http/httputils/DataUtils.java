/*
 * Produces identifiers and environment facts for requests: a hashed device id, a per-process run
 * id, session ids, and network, Wi-Fi and build details. generateDeviceId joins the telephony
 * device id, a subscriber part, model, brand and Wi-Fi MAC, then passes the string through md5.
 * When no subscriber id exists, that part is itself an md5 of the other four parts, so the id
 * still depends only on them. apprunid and createJsUUID build on generateDeviceId, while the
 * network and build helpers stand alone. Each system lookup catches its own failures, so id
 * building goes on with empty parts.
 */
package com.lecloud.sdk.http.httputils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Device and session identifiers for requests. The device id is built from telephony, Wi-Fi and
 * build properties, hashed with MD5 into 32 lowercase hex characters.
 */
public class DataUtils {
    /**
     * Run id shared by every caller in the process. It is set by apprunid the first time that
     * method gets a context, and it is never cleared afterwards.
     */
    private static String cachedAppRunId;

    /**
     * The order of the parts fixes the hash, so reordering changes every id. Missing parts add
     * empty strings, but a null subscriber part is appended as the text "null".
     */
    public static String generateDeviceId(Context context) {
        // getTelephonyDeviceId never returns null, so the first part is the device id or "".
        // Example: with no telephony id and no SIM, the hashed input is md5(model + brand + mac)
        // followed by model, brand and mac again, so those three parts count twice.
        return md5(new StringBuilder(String.valueOf(getTelephonyDeviceId(context))).append(getSubscriberIdOrFallback(context)).append(getDeviceName()).append(getBrandName()).append(getMacAddress(context)).toString());
    }

    /**
     * build a fallback id when subscriber id is null or empty
     */
    private static String buildFallbackId(Context context) {
        // Uses the same parts in the same order as generateDeviceId, minus the subscriber part,
        // and gives 32 hex characters that stand in for the subscriber id. It queries the
        // telephony service again rather than reusing the earlier value.
        return md5(new StringBuilder(String.valueOf(getTelephonyDeviceId(context))).append(getDeviceName()).append(getBrandName()).append(getMacAddress(context)).toString());
    }

    /**
     * Cached in a static field for the process lifetime. The millisecond suffix makes each new
     * process produce a different id, e.g. "<32 hex>_<current millis>". Returns null if nothing is
     * cached and context is null.
     */
    public static String apprunid(Context context) {
        // Both a null and an empty cache trigger generation. The field is only ever assigned a
        // non-empty value here, so once a context has been given it is computed once per process.
        if (TextUtils.isEmpty(cachedAppRunId) && context != null) {
            cachedAppRunId = generateDeviceId(context) + "_" + System.currentTimeMillis();
        }
        return cachedAppRunId;
    }

    /**
     * Hashes the UTF-8 bytes of plainText and renders the 16-byte digest as 32 lowercase hex
     * characters. Callers always pass the string of a StringBuilder, so the input is never null.
     */
    private static String md5(String plainText) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(plainText.getBytes("UTF-8"));
            byte[] bits = digest.digest();
            StringBuilder sb = new StringBuilder();
            // Pads single-digit bytes with a leading zero so each byte takes two characters: 0x0a
            // gives "0a", 0xff gives "ff".
            for (int i = 0; i < bits.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before formatting,
                // so Integer.toHexString gives "ff" instead of "ffffffff".
                if (Integer.toHexString(0xFF & bits[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & bits[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & bits[i]));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        // Reached only when MD5 or UTF-8 is unavailable.
        throw new RuntimeException("no device Id");
    }

    /**
     * 获取设备DeviceId
     */
    private static String getTelephonyDeviceId(Context context) {
        // Any failure, including a SecurityException from a missing permission, gives an empty
        // string instead of an exception.
        if (context == null) {
            return "";
        }
        String deviceId = "";
        try {
            // A null service makes the next call throw, and the catch turns that into "".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (deviceId != null && deviceId.length() > 0) {
                deviceId = deviceId.replace(" ", "");
            } else {
                deviceId = "";
            }
        } catch (Exception e) {
            deviceId = "";
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 获取sim卡IMSI标识
     */
    private static String getSubscriberIdOrFallback(Context context) {
        // Without a subscriber id, the MD5 of the other device parts is used. An exception from
        // the telephony service yields null.
        if (context == null) {
            // A null context gives an empty subscriber part rather than the fallback hash.
            return "";
        }
        String subscriberId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = tm.getSubscriberId();
            if (subscriberId != null && subscriberId.length() > 0) {
                subscriberId = subscriberId.replace(" ", "");
                // A value made only of spaces is empty after stripping, so it also falls back to
                // the hashed parts.
                if (TextUtils.isEmpty(subscriberId)) {
                    subscriberId = buildFallbackId(context);
                }
            } else {
                subscriberId = buildFallbackId(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscriberId;
    }

    /**
     * Returns the MAC from the current Wi-Fi connection info unchanged, or "" for a null context,
     * a missing value or any exception. Unlike SystemUtils.getMacAddress, it neither strips colons
     * nor uppercases.
     */
    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        String macAddress = null;
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            macAddress = info.getMacAddress();
            if (macAddress == null || macAddress.length() <= 0) {
                macAddress = "";
            }
        } catch (Exception e) {
            macAddress = "";
            e.printStackTrace();
        }
        return macAddress;

    }

    /**
     * Base id of a play session: the device id with spaces turned into "_", then the current
     * millis, with every "_" removed.
     */
    public static String createJsUUID(Context context) {
        if (context == null) {
            // Without a context the result is only the decimal millisecond count.
            return "" + System.currentTimeMillis();
        }
        String deviceId = getTelephonyDeviceId(context);
        if (deviceId.length() == 0) {
            // Falls back to the 32-hex device hash when there is no telephony id, so with a
            // context the result is never just a timestamp.
            deviceId = generateDeviceId(context);
        }
        // Turning spaces into "_" and then deleting every "_" removes both the spaces and any
        // underscores already in the id. For example, device id "ab_c" at millis 42 gives "abc42".
        return (deviceId.replace(" ", "_") + System.currentTimeMillis()).replaceAll("_", "");
    }

    public static String getUUID(Context context) {
        // The context is ignored. The result is a random UUID as 32 hex characters with the
        // hyphens removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * "wifi", "2G", "3G", "4G", "5G", "ethernet", or "none" without an active network.
     */
    public static String getNetType(Context context) {
        try {
            // A null context throws inside the try, which yields "none".
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return "ethernet";
            }
            // Only mobile networks reach this switch. Any subtype not listed, including unknown
            // ones, is reported as "3G".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    return "3G";
            }
        } catch (Exception e) {
            return "none";
        }
    }

    /**
     * The SSID of the connected Wi-Fi, as the system gives it (it may be quoted), or null.
     */
    public static String getSSID(Context context) {
        try {
            // Goes through the application context. A null context or a null service throws, which
            // yields null.
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return manager.getConnectionInfo().getSSID();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        // Build.MODEL with null or empty mapped to "", so concatenating it into id strings never
        // adds the text "null".
        String model = Build.MODEL;
        if (model != null && model.length() > 0) {
            return model;
        }
        return "";
    }

    public static String getBrandName() {
        // Same rule as getDeviceName, applied to Build.BRAND.
        String brand = Build.BRAND;
        if (brand != null && brand.length() > 0) {
            return brand;
        }
        return "";
    }
}
