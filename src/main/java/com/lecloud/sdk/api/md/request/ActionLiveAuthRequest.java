/*
 * Requests a live activity's player info from the ACTION host, with LiveAuthRequest as the base.
 * It replaces the URL, the parameters and the parsing. setMediaDataParams must be called before
 * the parameters are built, because they read that bundle.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLiveAuthRequest extends LiveAuthRequest {

    /**
     * Hides LiveAuthRequest's field of the same name. The overriding setter below writes only this
     * one.
     */
    protected Bundle mediaDataParams;

    public ActionLiveAuthRequest() {
        super("活动信息接口");
        setRequestVer("v0.1");
        setBaseEc("006");
    }

    @Override
    public void setMediaDataParams(Bundle mediaDataParams) {
        this.mediaDataParams = mediaDataParams;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        LeHostFactory leHostFactory = new LeHostFactory();
        builder.authority(leHostFactory.getHostByTag("ACTION"));
        String method = getMethod();
        if (method != null) {
            builder.path(method);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> variables = new HashMap<String, String>();
        // Throws if setMediaDataParams was never called. Missing bundle keys go in as null values.
        variables.put("p", mediaDataParams.getString("businessline"));
        variables.put("lvId", mediaDataParams.getString("actionId"));
        variables.put("ver", "v0.1");
        variables.put("key", SignUtils.getLiveKey(mContext.getApplicationContext()));
        variables.put("aType", LeCloudPlayerConfig.getInstance().getAdType());
        // The activity key uses type "1", while the base live request sends "2".
        variables.put("keyType", "1");
        variables.put("cf", LeCloudPlayerConfig.getInstance().getCf());
        variables.put("spf", LeCloudPlayerConfig.getInstance().getSpf());
        variables.put("pf", "android");
        return variables;
    }

    @Override
    public Object parseData(Object data) {
        // Null data and malformed JSON both yield null. Unlike the base class, no Base64 "value"
        // unwrapping is done here.
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(String.valueOf(data));
            return ActionLiveAuthInfo.fromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getMethod() {
        return "liveVideo/getLvInfoForPlayer";
    }

}
