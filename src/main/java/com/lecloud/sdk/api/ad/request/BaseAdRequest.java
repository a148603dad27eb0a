/*
 * Builds the default ad-server HTTP request on top of HttpRequest. buildUrl assembles an http URI
 * from the authority field and the path that getMethod returns. The parameter and header hooks
 * return empty maps, and parseData hands back its input unchanged, so a subclass overrides only
 * what it needs. If the authority is still empty when buildUrl runs, a built-in default is stored
 * into the field and reused by later calls.
 */
package com.lecloud.sdk.api.ad.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class BaseAdRequest extends HttpRequest {

    private String authority;

    public BaseAdRequest() {
        super();
    }

    public BaseAdRequest(Context context, String loadingDialogTitle, String loadingDialogMessage) {
        super(context, loadingDialogTitle, loadingDialogMessage);
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        // isEmpty covers both null and "", so setAuthority("") also falls back to the default, and
        // getAuthority returns that default once buildUrl has run.
        if (TextUtils.isEmpty(authority))
            authority = "adserver.streamhost.example";
        builder.authority(authority);
        String cmdMethod = getMethod();
        // The base getMethod returns "", which is not null, so the path becomes "/". Only a
        // subclass that returns null leaves the path unset.
        if (cmdMethod != null)
            builder.path("/" + cmdMethod);
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public Object parseData(Object data) {
        // The raw response object comes back as is; a subclass that needs a typed result converts
        // it here.
        return data;
    }

    /**
     * 构造http的head头
     */
    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    /**
     * 子类中根据实际的参数的构造每个http接口中的参数
     */
    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }


    public String getMethod() {
        return "";
    }

    /**
     * Called when the ad is destroyed: the request is cancelled, so its result is dropped.
     */
    public void onAdDestroy() {
        cancel(true);
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
