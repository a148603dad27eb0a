/*
 * Sends play-error reports and user feedback to the feedback log service. Each entry point tags
 * its JSON payload with a type. request then flattens the payload into URL-encoded string
 * parameters, adds fixed client fields and posts it asynchronously on the pool executor.
 */
package com.lecloud.sdk.api.feedback;

import android.content.Context;

import com.lecloud.sdk.api.stats.report.FeedbackLogRequest;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.LeLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeFeedBack {

    /**
     * Mutates the caller's map by adding type "1". No listener, uuid or user name is passed, so
     * the result is ignored.
     */
    public static void postPlayError(Context context, Map<String, String> map) {
        map.put("type", "1");
        JSONObject jsonObject = new JSONObject(map);
        request(context, jsonObject, null, null, null);
    }

    public static void postFeedBack(Context context, String uuid, String userName, JSONObject jsonObject, IFeedBackListener listener) {
        StringBuilder builder = new StringBuilder();
        try {
            jsonObject.put("type", "0");
            String content = jsonObject.optString("logcontent");
            // The current log is appended only when the existing logcontent is shorter than 10240
            // characters. Otherwise logcontent is reset to an empty string, because the empty
            // builder is still written back.
            if (content.length() < 10240) {
                builder.append(content).append("\nlog:\n").append(LeLog.getCurrentLog());
            }
            jsonObject.put("logcontent", builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(context, jsonObject, uuid, userName, listener);
    }

    private static void request(Context context, JSONObject jsonObject, String uuid, String userName, final IFeedBackListener listener) {
        Map<String, String> map = new HashMap<>();
        if (jsonObject != null) {
            Iterator<?> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                String value = toURLEncoded(jsonObject.optString(key));
                map.put(key, value);
            }
        }
        // The fixed fields are put after the JSON keys, so they overwrite any payload key with the
        // same name.
        map.put("ver", "1.0");
        map.put("p3", "android");
        map.put("leid", context.getPackageName());
        map.put("pver", "4.2.0");
        map.put("mtype", "cloud");
        FeedbackLogRequest logRequest = new FeedbackLogRequest(context, uuid, userName);
        logRequest.setRequestMethod(1);
        logRequest.setExtraParams(map);
        logRequest.setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest request, Object result) {
                if (listener == null) {
                    return;
                }
                // Only HTTP status 200 counts as success; every other status reports failure.
                if (request.getStatusCode() == 200) {
                    listener.feedBackSuccess();
                } else {
                    listener.feedBackFailure();
                }
            }
        });
        logRequest.executeOnPoolExecutor();
    }

    private static String toURLEncoded(String value) {
        if (value == null || value.equals("")) {
            return "";
        }
        try {
            // Each value is encoded as UTF-8. A null or empty value, or any encoding exception,
            // yields an empty string.
            String str = new String(value.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {
        }
        return "";
    }

}
