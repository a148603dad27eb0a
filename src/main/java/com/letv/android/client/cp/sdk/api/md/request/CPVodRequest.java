/*
 * Builds the VOD play request. The URL is the "v2/mms/play" path on the host tagged "SAAS". The
 * query is built from the media params and the player config and ends with an md5 sign. The reply
 * is parsed into a CPVideo. setMediaDataParams, setServerTimestemp and the context must all be set
 * before the query is built, because buildUrlParameter reads all three.
 */
package com.letv.android.client.cp.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.Md5Utils;
import com.letv.android.client.cp.sdk.api.md.entity.vod.cp.CPVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CPVodRequest extends HttpRequest {

    protected Bundle mediaDataParams;
    private String serverTimestemp;
    /**
     * Mixed into both md5 rounds of the sign, so the server must use the same value to accept the
     * request.
     */
    private static final String secretkey = "YOUR_SECRET_KEY";

    public void setMediaDataParams(Bundle mediaDataParams) {
        this.mediaDataParams = mediaDataParams;
    }

    public void setServerTimestemp(String time) {
        serverTimestemp = time;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(new LeHostFactory().getHostByTag("SAAS"));
        String method = getMethod();
        // getMethod here never returns null, so the path is always "/v2/mms/play".
        if (method != null) {
            builder.path("/" + method);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> query = new HashMap<String, String>();
        query.put("p", mediaDataParams.getString("businessline"));
        query.put("cf", LeCloudPlayerConfig.getInstance().getCf());
        query.put("uu", mediaDataParams.getString("uuid"));
        query.put("vu", mediaDataParams.getString("vuid"));
        query.put("format", "json");
        query.put("pageurl", mContext.getPackageName());
        query.put("pver", "SaasVod_v0.0.1-" + LeCloudPlayerConfig.getInstance().getAdType());
        query.put("ran", serverTimestemp);
        query.put("ver", "SaasVod_v0.0.1");
        query.put("pu", "6");
        query.put("pet", "0");
        // The sign is added last and covers only the eleven entries put before it; any entry added
        // after this line is not signed.
        query.put("sign", getMd5Sign(query));
        return query;
    }

    // Signs the parameter values (sorted by key) with the secret key and an inner md5 of cf + key + vu
    private String getMd5Sign(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        // Sorting the keys makes the sign independent of HashMap order. The values are joined with
        // no separators in the order cf, format, p, pageurl, pet, pu, pver, ran, uu, ver, vu.
        Collections.sort(keys);
        StringBuffer sb = new StringBuffer();
        String cf = "";
        String vu = "";
        String sign = "";
        try {
            for (String k : keys) {
                sb.append(params.get(k));
                if (k.equals("cf")) {
                    cf = params.get(k);
                }
                if (k.equals("vu")) {
                    vu = params.get(k);
                }
            }

            // Inner sign = md5(cf + key + vu). If anything here throws, it stays "" and the outer
            // md5 is still computed.
            sign = Md5Utils.md5(cf + secretkey + vu);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outer sign = md5(joined values + key + inner sign).
        return Md5Utils.md5(sb.toString() + secretkey + sign);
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
        return "v2/mms/play";
    }

    @Override
    public Object parseData(Object ret) {
        try {
            // A null reply becomes the string "null", which is not a JSON object; that throws
            // here, so the method returns null.
            return CPVideo.fromJson(new JSONObject(String.valueOf(ret)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
