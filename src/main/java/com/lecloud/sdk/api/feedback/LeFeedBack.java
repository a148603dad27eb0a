/*
 * Sends playback-error reports and manual user feedback to a stats endpoint as POST requests. Both
 * public entry points tag the payload with a type field ("1" for play errors, "0" for user
 * feedback) and pass it to request. request copies every JSON key into a URL-encoded parameter
 * map, runs an APIErrorRequest through its pool executor, and reports the outcome through the
 * optional listener.
 */
package com.lecloud.sdk.api.feedback;

import android.content.Context;

import com.lecloud.sdk.api.stats.request.APIErrorRequest;
import com.lecloud.sdk.http.request.HttpRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题反馈
 */

public class LeFeedBack {

    /**
     * 播放容错上报
     */
    public static void postPlayError(Context context, Map<String, String> postParams) {
        // This changes the caller's map, so postParams must be non-null and modifiable.
        postParams.put("type", "1");
        request(context, new JSONObject(postParams), null, null, null);
    }

    /**
     * 用户手动意见反馈上报
     *
     * @param loadingTitle Loadding动画标题
     * @param loadingMsg   Loadding动画文字信息
     * @param jsonObject   上报参数
     */
    public static void postFeedBack(Context context, String loadingTitle,
                                    String loadingMsg, JSONObject jsonObject,
                                    final IFeedBackListener feedBackListener) {

        try {
            jsonObject.put("type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(context, jsonObject, loadingTitle, loadingMsg, feedBackListener);

    }

    /**
     * @param feedBackListener 是否上传成功
     */
    private static void request(Context context, JSONObject jsonObject,
                                String loadingTitle, String loadingMsg,
                                final IFeedBackListener feedBackListener) {

        // Every key is copied, including type; a null jsonObject gives an empty parameter map.
        Map<String, String> postParams = new HashMap<String, String>();

        if (jsonObject != null) {
            Iterator<?> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                // optString turns each value into its string form, so a nested object is sent as
                // its JSON text.
                postParams.put(key, toURLEncoded(jsonObject.optString(key)));
            }
        }

        APIErrorRequest httpRequest = new APIErrorRequest(context,
                loadingTitle, loadingMsg);
        httpRequest.setRequestMethod(HttpRequest.RequestMethod.POST);
        httpRequest.setStatsParams(postParams);
        httpRequest.setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest request, Object data) {
                if (feedBackListener == null) {
                    return;
                }
                // Only status code "0000" counts as success; any other code calls feedBackFailure.
                if (request.getStatusCode().equals("0000")) {
                    feedBackListener.feedBackSuccess();
                } else {
                    feedBackListener.feedBackFailure();
                }
            }
        });
        httpRequest.executeOnPoolExecutor(new Object[]{});
    }

    private static String toURLEncoded(String value) {
        // Null and empty values become an empty string, and so does any failure in the encoding
        // below.
        if (value == null || value.equals("")) {
            return "";
        }
        try {
            String str = new String(value.toString().getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {
        }
        return "";
    }

}
