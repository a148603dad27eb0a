/*
 * Builds query-style parameter strings: one for initialization, taken from the shared player
 * config, and one each for live and on-demand playback, taken from caller ids. Initialization also
 * finds a log file on storage and creates it if needed. Its path is appended only in developer
 * mode. No value is URL-encoded.
 */
package com.lecloud.sdk.utils;

import android.content.Context;
import android.os.Environment;

import com.lecloud.sdk.config.LeCloudPlayerConfig;

import java.io.File;

/**
 * Builds query strings from config values and caller ids; values are concatenated exactly as
 * given.
 */
public class CDEParamsUtils {

    public static String genCdeInitParams() {
        String params = "port=6990&app_id=600&ostype=android";
        // ssl_auth is appended as the string form of the config value, so a null value appears as
        // "null".
        params += "&ssl_auth=" + LeCloudPlayerConfig.getInstance().getSSL_AUTH();

        // Host types 2 and 3 add a root_domain; any other type adds none.
        switch (LeCloudPlayerConfig.getHostType()) {
            case LeCloudPlayerConfig.HOST_GUOGUANG:
                params += "&root_domain=cibn2";
                break;
            case LeCloudPlayerConfig.HOST_US:
                params += "&root_domain=usa";
                break;
            default:
                break;
        }

        // Computed before the developer-mode check, so the log folder and file are created even
        // when that mode is off.
        String logFile = getLogFilePath();
        // Log arguments are added only in developer mode and only when a log file path was
        // obtained.
        if (LeCloudPlayerConfig.getInstance().isDeveloperMode() && logFile != null && logFile != "") {
            params += "&log_type=255&log_file=" + logFile + "&log_size_capacity=10240000";
        }

        return params;
    }

    public static String genLiveParams(String liveId, String ccid, String uuid) {
        // uuid comes first, and the p1 to p3 values are the same fixed values in both the live and
        // on-demand forms.
        String params = "uuid=" + uuid + "&p1=3&p2=32&p3=322";

        params += "&liveid=" + liveId;
        // Unlike the VOD form, ch carries the ccid with no prefix.
        params += "&ch=" + ccid;
        params += "&custid=" + ccid;

        return params;
    }

    public static String genVodParams(String vid, String ccid, String uuid) {
        String params = "uuid=" + uuid + "&p1=3&p2=32&p3=322";
        params += "&vid=" + vid;
        // Only the channel is prefixed; e.g. ccid "123" gives ch=bcloud_123&custid=123.
        params += "&ch=" + "bcloud_" + ccid;
        params += "&custid=" + ccid;
        return params;
    }

    /**
     * Returns <storage root>/Android/data/<package>/cde/cde.txt, creating the folder and file as
     * needed, or null on any failure.
     */
    private static String getLogFilePath() {
        Context context = LeCloudPlayerConfig.getContext();
        String dir = "/Android/data/";
        if (context != null) {
            // Without a context no package folder is added, so the path goes straight from
            // /Android/data/ to cde.
            dir += context.getPackageName();
        }
        dir += File.separator + "cde" + File.separator;
        try {
            // The root is external storage when it is mounted, and the data directory otherwise.
            File maindir = new File(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory(), dir);

            File file;
            // Class-wide lock because the method is static and can run on several threads.
            synchronized (CDEParamsUtils.class) {
                if (!maindir.exists()) {
                    // The mkdirs result is not checked. If the folder is still missing,
                    // createNewFile throws and the method returns null.
                    maindir.mkdirs();
                }

                file = new File(maindir.getAbsoluteFile() + "/" + "cde.txt");
                if (!file.exists()) {
                    // An existing cde.txt is reused, not truncated.
                    file.createNewFile();
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

}
