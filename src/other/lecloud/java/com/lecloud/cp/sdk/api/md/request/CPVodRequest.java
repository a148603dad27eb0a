/*
 * Builds the on-demand play request from three parts: an http URL on the SAAS host at
 * /v1/mms/play, a signed query map filled from the params bundle, and a parser that turns the JSON
 * reply into a CPVideo. setParams and setRandom must be called before the query map is built,
 * because buildUrlParameter reads both fields.
 */
package com.lecloud.cp.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;

import com.lecloud.cp.sdk.api.md.entity.vod.cp.CPVideo;
import com.lecloud.sdk.api.host.HostProvider;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CPVodRequest extends HttpRequest {

    /**
     * Expects businessline, uuid and vuid strings; if the bundle is null, buildUrlParameter throws
     * NullPointerException.
     */
    protected Bundle params;
    private String random;

    public final void setParams(Bundle bundle) {
        params = bundle;
    }

    public final void setRandom(String random) {
        this.random = random;
    }

    @Override
    public final Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(new HostProvider().getHost("SAAS"));
        builder.path("/" + "v1/mms/play");
        return builder;
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("p", params.getString("businessline"));
        urlParams.put("cf", LeCloudPlayerConfig.getInstance().getCf());
        urlParams.put("uu", params.getString("uuid"));
        urlParams.put("vu", params.getString("vuid"));
        urlParams.put("format", "json");
        urlParams.put("pageurl", mContext.getPackageName());
        urlParams.put("pver", "SaasVod_v0.0.1");
        urlParams.put("ran", random);
        // The sign is md5(md5(cf + a fixed string + vuid) + random + uuid), so it ties the ran
        // value sent above to this video and this user.
        urlParams.put("sign", Md5Utils.md5(Md5Utils.md5(LeCloudPlayerConfig.getInstance().getCf() + "SIGN_SECRET_PLACEHOLDER" + params.getString("vuid")) + random + params.getString("uuid")));
        urlParams.put("ver", "1.0");
        urlParams.put("pu", "6");
        urlParams.put("pet", "0");
        return urlParams;
    }

    @Override
    public final Map<String, String> buildHttpClientParameter() {
        Map<String, String> clientParams = new HashMap<String, String>();
        return clientParams;
    }

    @Override
    public final Object parseData(Object object) {
        try {
            // A null or non-object reply fails JSONObject parsing, so the result is null rather
            // than an exception.
            return CPVideo.fromJson(new JSONObject(String.valueOf(object)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }
}
