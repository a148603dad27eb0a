/*
 * Describes a request for an activity's live configuration. buildUrl joins an http scheme, a host
 * looked up under the tag "ACTION_COVER_CONFIG" and the path from getMethod. buildUrlParameter
 * adds the activity id, the device IP and fixed client and version values. parseData turns the
 * response text into an ActionLiveConfig. Call setActionId before the parameters are built, or
 * activityId is sent as null.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.api.md.entity.action.ActionLiveConfig;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : 活动封面配置请求
 * PackageName : com.lecloud.sdk.api.md.request
 */
public class ActionCoverConfigRequest extends HttpRequest{

    private String actionId;
    protected Bundle mediaDataParams;

    public void setMediaDataParams(Bundle mediaDataParams) {
        this.mediaDataParams = mediaDataParams;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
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
        builder.authority(leHostFactory.getHostByTag("ACTION_COVER_CONFIG"));
        String method = getMethod();
        // getMethod here never returns null, so this check only matters for a subclass that
        // overrides it.
        if (method != null) {
            builder.path(method);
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
        Map<String, String> variables = new HashMap<String, String>();

        // HashMap accepts a null value, so a missing actionId is stored rather than rejected.
        variables.put("activityId", actionId);
        variables.put("ip", NetworkUtils.getIP());
        variables.put("lientType", "3");
        variables.put("ver", "v4");
        return variables;
    }

    /**
     * Description:解析返回的信息
     */
    @Override
    public Object parseData(Object data) {
        if (data != null) {
            try {
                // A malformed body or a fromJson failure is caught below and gives null, the same
                // result as null data.
                JSONObject json = new JSONObject(String.valueOf(data));
                return ActionLiveConfig.fromJson(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Description:设置请求头参数,用于map类型
     */
    @Override
    public Map<String, String> buildHttpHeadParameter() {
        // An empty map means no extra headers are added.
        return new HashMap<String, String>();
    }

    /**
     * Description:设置HttpClient 参数,用于map类型
     *
     * @return map 参数
     */
    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public String getMethod() {
        return "rtmp/getPlayerConfigeration";
    }
}
