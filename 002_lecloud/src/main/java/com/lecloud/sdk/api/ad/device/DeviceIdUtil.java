package com.lecloud.sdk.api.ad.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds a device id from telephony, Wi-Fi and build properties, hashed with MD5 into 32 lowercase
 * hex characters.
 */
public final class DeviceIdUtil {
    private static String cachedDeviceId;

    /**
     * The order of the parts fixes the hash, so reordering changes every id. Missing parts add
     * empty strings, but a null subscriber part is appended as the text "null".
     */
    public static String generateDeviceId(Context context) {
        return md5(new StringBuilder(String.valueOf(getDeviceId2(context))).append(getSubscriberIdOrFallback(context)).append(getModel()).append(getBrand()).append(getMacAddress(context)).toString());
    }

    /**
     * build a fallback id when subscriber id is null or empty
     */
    private static String buildFallbackId(Context context) {
        return md5(new StringBuilder(String.valueOf(getDeviceId2(context))).append(getModel()).append(getBrand()).append(getMacAddress(context)).toString());
    }

    /**
     * Cached in a static field for the process lifetime. The millisecond suffix makes each new
     * process produce a different id, e.g. "<32 hex>_<current millis>". Returns null if nothing is
     * cached and context is null.
     */
    public static String getUniqueId(Context context) {
        if (TextUtils.isEmpty(cachedDeviceId) && context != null) {
            cachedDeviceId = generateDeviceId(context) + "_" + System.currentTimeMillis();
        }
        return cachedDeviceId;
    }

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
    private static String getDeviceId2(Context context) {
        // Any failure, including a SecurityException from a missing permission, gives an empty
        // string instead of an exception.
        if (context == null) {
            return "";
        }
        String deviceId = "";
        try {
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
            return "";
        }
        String subscriberId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = tm.getSubscriberId();
            if (subscriberId != null && subscriberId.length() > 0) {
                subscriberId.replace(" ", "");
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

    private static String getModel() {
        String model = Build.MODEL;
        if (model != null && model.length() > 0) {
            return model;
        }
        return "";
    }

    private static String getBrand() {
        String brand = Build.BRAND;
        if (brand != null && brand.length() > 0) {
            return brand;
        }
        return "";
    }
}
