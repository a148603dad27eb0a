/*
 * Inherits the device and session ids of the http DataUtils and adds two values the ad code needs:
 * a numeric device type parsed from the config's spf strings, and the language of the default
 * locale.
 */
package com.lecloud.sdk.api.ad.utils;

import com.lecloud.sdk.config.LeCloudPlayerConfig;

import java.util.Locale;

/**
 * The device and session ids of the http DataUtils, plus the values only the ad SDK asks for.
 */
public class DataUtils extends com.lecloud.sdk.http.httputils.DataUtils {

    /**
     * Maps a platform cf to the device type codes of LeCloudPlayerConfig's spf: phone 0, TV 1,
     * pad 2. Anything else counts as a phone.
     */
    public static int getDeviceType(String cf) {
        if (LeCloudPlayerConfig.CF_TV.equals(cf)) {
            return Integer.parseInt(LeCloudPlayerConfig.SPF_TV);
        } else if (LeCloudPlayerConfig.CF_PAD.equals(cf)) {
            return Integer.parseInt(LeCloudPlayerConfig.SPF_PAD);
        }
        // Also reached for a null cf, because calling equals on the constants with null returns
        // false.
        return Integer.parseInt(LeCloudPlayerConfig.SPF_APP);
    }

    public static String getLocalLanguage() {
        // Gives the default locale's language code, for example "en" under Locale.US.
        return Locale.getDefault().getLanguage();
    }
}
