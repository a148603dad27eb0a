/*
 * Asks for play information about one live stream and decodes the reply into LiveInfo. The URL
 * uses the "LIVE" host and the path from getPath. The query comes from the Bundle given to
 * setParams, plus the app package name. setParams must run before buildUrlParameter, which reads
 * params without a null check.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri.Builder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.lecloud.sdk.api.host.HostProvider;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.AppInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveInfoRequest extends HttpRequest {
    protected Bundle params;

    public void setParams(Bundle bundle) {
        this.params = bundle;
    }

    public Builder buildUrl() {
        Builder builder = new Builder();
        builder.scheme("http");
        builder.authority(new HostProvider().getHost("LIVE"));
        // getPath is public and not final, so a subclass can supply another path. A null path
        // leaves the path unset.
        String path = getPath();
        if (path != null) {
            builder.path(path);
        }
        return builder;
    }

    public Map<String, String> buildUrlParameter() {
        Map<String, String> urlParams = new HashMap();
        urlParams.put("p", this.params.getString("businessline"));
        // playType is 2 when usehls is true and 1 otherwise, including when the key is absent,
        // because getBoolean then returns false.
        urlParams.put("playType", String.valueOf(this.params.getBoolean("usehls") ? 2 : 1));
        urlParams.put("key", AppInfo.getAppPackageName(this.mContext.getApplicationContext()));
        urlParams.put("keyType", "2");
        // liveid takes priority. streamid is sent only when liveid is empty or missing, and
        // neither is sent when both are empty.
        if (!TextUtils.isEmpty(this.params.getString("liveid"))) {
            urlParams.put("liveId", this.params.getString("liveid"));
        } else if (!TextUtils.isEmpty(this.params.getString("streamid"))) {
            urlParams.put("streamId", this.params.getString("streamid"));
        }
        urlParams.put("pu", this.params.getString("pu"));
        // isLetv is added only when the flag is true; otherwise the key is left out entirely.
        if (this.params.getBoolean("isletv")) {
            urlParams.put("isLetv", "1");
        }
        return urlParams;
    }

    public Object parseData(Object object) {
        if (object == null) {
            return null;
        }
        try {
            // The reply is parsed twice: the outer object yields the encoded value, and the
            // decoded text is parsed again for LiveInfo. Any failure on the way, including a null
            // from decodeValue, gives null.
            return LiveInfo.fromJson(new JSONObject(decodeValue(new JSONObject(String.valueOf(object)))));
        } catch (Exception e) {
            return null;
        }
    }

    // Decodes the Base64 "value" field; falls back to the raw JSON when it is missing.
    private static String decodeValue(JSONObject json) {
        try {
            // getString throws when "value" is missing, and the catch then returns the whole
            // object's text. Text that is not valid Base64 takes the same fallback.
            String value = json.getString("value");
            if (value != null) {
                // The decoded bytes become text in the platform default charset.
                return new String(Base64.decode(value, Base64.DEFAULT));
            }
            return null;
        } catch (Exception e) {
            return json.toString();
        }
    }

    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap();
    }

    public Map<String, String> buildHttpClientParameter() {
        return new HashMap();
    }

    public String getPath() {
        return "/v3/rtmp/rtmplive/playInfo";
    }
}
