/*
 * Requests live playback info from the LIVE host at /v3/rtmp/rtmplive/playInfo, with query values
 * read from the media-data bundle. setMediaDataParams must be called before buildUrlParameter. The
 * reply is JSON whose "value" field carries Base64-encoded JSON. parseData decodes that field
 * through deCodeJson and builds a LiveAuthInfo from the result. It falls back to the outer JSON
 * when there is no such field.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.api.md.entity.live.LiveAuthInfo;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : 3.0直播接口
 */

public class LiveAuthRequest extends HttpRequest {

    protected Bundle mediaDataParams;

    public LiveAuthRequest() {
        super("直播媒资接口");
        setBaseEc("007");
    }

    /**
     * Sets no base error code. Subclasses set their own, e.g. ActionLiveAuthRequest uses "006".
     */
    public LiveAuthRequest(String tag) {
        super(tag);
    }

    public void setMediaDataParams(Bundle mediaDataParams) {
        this.mediaDataParams = mediaDataParams;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        LeHostFactory leHostFactory = new LeHostFactory();
        builder.authority(leHostFactory.getHostByTag("LIVE"));
        String method = getMethod();
        if (method != null) {
            builder.path(method);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> variables = new HashMap<String, String>();
        variables.put("p", mediaDataParams.getString("businessline"));
        // "usehls" true gives "2". False or absent gives "1".
        variables.put("playType", String.valueOf(mediaDataParams.getBoolean("usehls") ? 2 : 1));
        variables.put("key", SignUtils.getLiveKey(mContext.getApplicationContext()));
        variables.put("keyType", "2");
        // liveid wins. streamid is sent only when liveid is empty, and with neither, no id is
        // sent.
        if (!TextUtils.isEmpty(mediaDataParams.getString("liveid"))) {
            variables.put("liveId", mediaDataParams.getString("liveid"));
        } else if (!TextUtils.isEmpty(mediaDataParams.getString("streamid"))) {
            variables.put("streamId", mediaDataParams.getString("streamid"));
        }
        variables.put("pu", mediaDataParams.getString("pu"));
        // isLetv is sent only when the flag is true. Otherwise it is omitted rather than sent as
        // 0.
        if (mediaDataParams.getBoolean("isletv")) {
            variables.put("isLetv", "1");
        }
        variables.put("cuid", mediaDataParams.getString("cuid"));
        variables.put("utoken", mediaDataParams.getString("utoken"));
        return variables;
    }

    /**
     * Description:解析返回的数据，对返回数据进行Base64解密
     */
    @Override
    public Object parseData(Object data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(String.valueOf(data));
            // The outer object is replaced by the decoded one, or by an equal copy when the
            // fallback applies.
            json = new JSONObject(deCodeJson(json));
            return LiveAuthInfo.fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public String getMethod() {
        return "/v3/rtmp/rtmplive/playInfo";
    }

    /**
     * Description:base64解密，取不到value字段时返回原json
     */
    private String deCodeJson(JSONObject enCodeJsonObject) {
        String enCodeString = null;
        String json = null;
        try {
            // getString throws when "value" is missing. The catch then returns the original JSON
            // text.
            enCodeString = enCodeJsonObject.getString("value");
            if (enCodeString != null) {
                // A Base64 decoding error is caught the same way, so bad input also falls back to
                // the original text.
                json = new String(Base64.decode(enCodeString, Base64.DEFAULT));
            }
        } catch (Exception e) {
            json = enCodeJsonObject.toString();
        }
        return json;
    }

}
