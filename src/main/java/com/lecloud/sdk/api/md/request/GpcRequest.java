/*
 * Builds the video-info request for gpc.php on the GPC host and parses the JSON reply into a
 * Video. Query values come from the media-data bundle set by setMediaDataParams, which must run
 * before buildUrlParameter. The request is signed with an MD5 over six of the fields plus
 * secretkey. Fields added after the sign is computed do not affect it.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.lecloud.sdk.api.host.LeHostFactory;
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

/**
 * Description: 云点播视频信息请求实现
 */
public class GpcRequest extends HttpRequest {
    /**
     * Appended to the signed text only, and never sent as a parameter itself.
     */
    private static final String secretkey = "YOUR_GPC_SECRET_KEY";
    private Bundle mediaDataParams;

    public GpcRequest() {
        super("GPC");
        setRequestVer("2.1");
        setBaseEc("001");
    }

    public void setMediaDataParams(Bundle mediaDataParams) {
        this.mediaDataParams = mediaDataParams;
    }

    /**
     * Description:创建请求url
     *
     * @return uri builder
     */
    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        LeHostFactory leHostFactory = new LeHostFactory();
        builder.authority(leHostFactory.getHostByTag("GPC"));
        String method = getMethod();
        if (method != null) {
            // The slash is added here, so getMethod returns the bare name.
            builder.path("/" + method);
        }
        return builder;
    }

    /**
     * Description:创建请求url参数,用于map类型
     *
     * @return map 参数
     */
    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> params = new HashMap<>();
        params.put("cf", "android");
        params.put("format", "json");
        // Throws if no media-data bundle was set. Absent keys give null values.
        params.put("ran", mediaDataParams.getString("ran"));
        params.put("uu", mediaDataParams.getString("uuid"));
        params.put("vu", mediaDataParams.getString("vuid"));

        params.put("cuid", mediaDataParams.getString("cuid"));
        params.put("utoken", mediaDataParams.getString("utoken"));
        params.put("ver", "2.1");
        params.put("pver", "android_1.0.1");
        params.put("payer_name", mediaDataParams.getString("payname"));

        params.put("check_code", mediaDataParams.getString("checkCode"));
        params.put("plat", "android2.1");
        // 签名只覆盖此前加入的参数
        params.put("sign", getMd5Sign(params));

        // These values are not signed, so changing them leaves "sign" unchanged.
        params.put("p", mediaDataParams.getString("businessline"));
        params.put("playid", "0");
        params.put("pf", "android");
        params.put("spf", LeCloudPlayerConfig.getInstance().getSpf());
        params.put("pu", mediaDataParams.getString("pu"));
        params.put("lang", LeCloudPlayerConfig.getLangParam());
        return params;
    }

    @Override
    public Object parseData(Object data) {

        try {
            // Null data becomes the text "null", which fails to parse, so null comes back. Any
            // exception from Video.fromJson also gives null.
            return Video.fromJson(new JSONObject(String.valueOf(data)));
        } catch (Exception e) {
            Log.d("GpcRequest", "parseData: " + e);
        }
        return null;
    }

    /**
     * Description:设置请求头参数,用于map类型
     */
    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<>();
    }

    /**
     * Description:设置HttpClient 参数,用于map类型
     *
     * @return map 参数
     */
    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<>();
    }

    @Override
    public String getMethod() {
        return "gpc.php";
    }


    /**
     * Only cf, format, ran, uu, ver and vu are signed, after the keys are sorted. This gives
     * "cfandroidformatjsonran<ran>uu<uu>ver2.1vu<vu>" followed by secretkey. A null value appends
     * the text "null".
     */
    private String getMd5Sign(Map<String, String> paramsMap) {
        List<String> keys = new ArrayList<>(paramsMap.keySet());
        // Sorting fixes the order the keys take, since HashMap iteration order is not defined.
        Collections.sort(keys);
        StringBuffer sb = new StringBuffer();
        try {
            for (String key : keys) {
                String value = paramsMap.get(key);
                if (key.equals("cf") || key.equals("format") || key.equals("ran") || key.equals("uu") || key.equals("vu")
                        || key.equals("ver")) {
                    sb.append(key).append(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append(secretkey);
        return Md5Utils.md5(sb.toString());
    }
}
