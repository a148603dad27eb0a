/*
 * Builds the on-demand video request against gpc.php on the "GPC" host and parses the reply into a
 * Video. The parameters mix fixed client values, entries from the Bundle set by setParams and
 * values from LeCloudPlayerConfig, and a subset of them is signed by createSign. setParams must be
 * called first, since every Bundle read uses params directly.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri.Builder;
import android.os.Bundle;

import com.lecloud.sdk.api.host.HostProvider;
import com.lecloud.sdk.api.md.entity.vod.cloud.Video;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.Md5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class VideoRequest extends HttpRequest {
    private Bundle params;

    public final void setParams(Bundle bundle) {
        this.params = bundle;
    }

    public final Builder buildUrl() {
        Builder builder = new Builder();
        builder.scheme("http");
        builder.authority(new HostProvider().getHost("GPC"));
        builder.path("/" + "gpc.php");
        return builder;
    }

    public final Map<String, String> buildUrlParameter() {
        Map<String, String> urlParams = new HashMap();
        urlParams.put("cf", "android");
        urlParams.put("format", "json");
        urlParams.put("ran", this.params.getString("ran"));
        urlParams.put("uu", this.params.getString("uuid"));
        urlParams.put("vu", this.params.getString("vuid"));
        urlParams.put("ver", "2.1");
        urlParams.put("pver", "android_1.0.1");
        urlParams.put("payer_name", this.params.getString("payname"));
        urlParams.put("check_code", this.params.getString("checkCode"));
        urlParams.put("plat", "android2.1");
        // The sign is computed at this point, before p, playid, pf, spf, pu and lang are added, so
        // those keys can never affect it. createSign also keeps only six keys, so payer_name,
        // check_code and plat are left out even though they are already in the map.
        urlParams.put("sign", createSign(urlParams));
        urlParams.put("p", this.params.getString("businessline"));
        urlParams.put("playid", "0");
        urlParams.put("pf", "android");
        urlParams.put("spf", LeCloudPlayerConfig.getInstance().getSpf());
        urlParams.put("pu", this.params.getString("pu"));
        urlParams.put("lang", LeCloudPlayerConfig.getLangParam());
        return urlParams;
    }

    /**
     * Any parse failure, including a null reply, gives null.
     */
    public final Object parseData(Object object) {
        try {
            return Video.fromJson(new JSONObject(String.valueOf(object)));
        } catch (Exception e) {
            return null;
        }
    }

    public final Map<String, String> buildHttpHeadParameter() {
        return new HashMap();
    }

    public final Map<String, String> buildHttpClientParameter() {
        return new HashMap();
    }

    // Signs the sorted core parameters plus the shared secret with MD5.
    private static String createSign(Map<String, String> map) {
        // The keys are sorted so the signed text does not depend on HashMap iteration order. With
        // cf=android, format=json, ran=R, uu=U, vu=V and ver=2.1, the text becomes
        // cfandroidformatjsonranRuuUver2.1vuV, since ver sorts before vu.
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (String key : keys) {
                String value = map.get(key);
                if (key.equals("cf") || key.equals("format") || key.equals("ran") || key.equals("uu") || key.equals("vu") || key.equals("ver")) {
                    // A null value from the Bundle is appended as the four letters "null".
                    stringBuffer.append(key).append(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The secret goes after all the pairs, and the MD5 of the whole string becomes the sign.
        stringBuffer.append("YOUR_SIGN_SECRET");
        return Md5Utils.md5(stringBuffer.toString());
    }
}
