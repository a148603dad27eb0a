/*
 * Sends play-error reports and user feedback to the feedback log service. Both entry points tag
 * the JSON parameters with a type, "1" for errors and "0" for feedback, then request flattens them
 * into a URL-encoded string map, POSTs it through FeedbackLogRequest and maps the HTTP status onto
 * the optional listener.
 */
package com.lecloud.sdk.api.feedback;

import android.content.Context;

import com.lecloud.sdk.api.stats.request.FeedbackLogRequest;
import com.lecloud.sdk.http.logutils.LeFileLogger;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.http.request.HttpRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeFeedBack {

    public static void postPlayError(Context context, Map<String, String> params) {
        // Writes into the caller's map, so the caller sees the added "type" entry afterwards.
        params.put("type", "1");
        JSONObject paramsObject = new JSONObject(params);
        request(context, paramsObject, null, null, null);
    }

    public static void postFeedBack(Context context, String memberid, String userunique, JSONObject params, final IFeedBackListener feedBackListener) {
        try {

            // A null params object throws here; the catch below swallows it and request then
            // receives null, which yields an empty parameter map.
            params.put("type", "0");
            StringBuilder logContent = new StringBuilder();
            String content = params.optString("logcontent");
            // Only content under 10 * 1024 chars is kept, followed by "\r\nlog:\r\n\n" and the
            // stored log file text; longer content leaves logContent empty, so an empty logcontent
            // is sent.
            if (content.length() < 10 * 1024) {
                logContent.append(String.format("%s\r\nlog:\r\n\n", content))
                        .append(LeLog.readFileSdcardFile(LeFileLogger.getPostFile().getPath()));
            }
            params.put("logcontent", logContent.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when building the log content failed, so the feedback is still posted with
        // whatever params hold.
        request(context, params, memberid, userunique, feedBackListener);
    }

    private static void request(Context context, JSONObject paramsObject, String memberid, String userunique, final IFeedBackListener feedBackListener) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (paramsObject != null) {
            Iterator<String> keys = paramsObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is taken as a string and encoded; non-string JSON values are sent as
                // their string form.
                String value = paramsObject.optString(key);
                value = toURLEncoded(value);
                paramsMap.put(key, value);
            }
        }
        FeedbackLogRequest request = new FeedbackLogRequest(context, memberid, userunique);
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        request.setParams(paramsMap);

        request.setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest request, Object result) {
                // Play-error posts pass no listener, so their outcome is dropped.
                if (feedBackListener == null) {
                    return;
                }
                int code = request.getStatusCode();
                // Only status 200 counts as success; every other code, including other 2xx,
                // reports failure.
                if (code == 200) {
                    feedBackListener.feedBackSuccess();
                } else {
                    feedBackListener.feedBackFailure();
                }
            }
        });
        request.executeOnPoolExecutor();
    }

    /**
     * Returns "" for null, empty or failing input; otherwise re-decodes the default-charset bytes
     * as UTF-8 and form-encodes them, so "a b&c" becomes "a+b%26c".
     */
    private static String toURLEncoded(String value) {
        if (value == null || value.equals("")) {
            return "";
        }
        try {
            String str = new String(value.getBytes(), "UTF-8");
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {

        }
        return "";
    }
}
