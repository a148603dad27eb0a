/*
 * Adds the customer id to play statistics reports. The base session builds each parameter map, and
 * these overrides add custid; for live and on-demand reports they also append ch and custid to the
 * ep address. The id comes from the video holder for on-demand play and from action or live info
 * otherwise.
 */
package com.lecloud.cp.sdk.api.stats;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.session.PlayStatsSession;

import java.util.Map;

/**
 * 自定义统计<br/>
 * 在上报参数中加入对接用户的ID
 */
public final class CustomerStats extends PlayStatsSession {

    public CustomerStats(Context context) {
        super(context);
    }

    @Override
    protected final Map<String, String> buildStatsParams() {
        Map<String, String> params = super.buildStatsParams();
        if (params == null) {
            return params;
        }
        params.put("custid", getReportCustomerId());
        return params;
    }

    @Override
    protected final Map<String, String> buildLiveParams(Bundle bundle) {
        Map<String, String> params = super.buildLiveParams(bundle);
        // Only a non-empty ep is rewritten; a null map, a null bundle or a missing ep leaves the
        // base result as it is.
        if (params == null || bundle == null || TextUtils.isEmpty(params.get("ep"))) {
            return params;
        }
        Uri androidUri = Uri.parse(params.get("ep"));
        Uri.Builder builder = androidUri.buildUpon();
        // 设置自定义的上报信息
        builder.appendQueryParameter("ch", getReportCustomerId());
        builder.appendQueryParameter("custid", getReportCustomerId());
        // 去掉生成地址的第一个字符
        params.put("ep", builder.toString().substring(1));
        return params;
    }

    @Override
    protected final Map<String, String> buildVodParams(Bundle bundle) {
        Map<String, String> params = super.buildVodParams(bundle);
        if (params == null || bundle == null || TextUtils.isEmpty(params.get("ep"))) {
            return params;
        }
        Uri androidUri = Uri.parse(params.get("ep"));
        Uri.Builder builder = androidUri.buildUpon();
        // 记录自定义的信息
        builder.appendQueryParameter("ch", getReportCustomerId());
        builder.appendQueryParameter("custid", getReportCustomerId());
        // 去掉生成地址的第一个字符
        params.put("ep", builder.toString().substring(1));
        return params;
    }

    @Override
    protected final Map<String, String> buildErrorParams(Bundle bundle) {
        Map<String, String> params = super.buildErrorParams(bundle);
        // Unlike live and on-demand reports, error reports get custid as a plain map entry, not
        // inside ep.
        if (params == null || bundle == null) {
            return params;
        }
        params.put("custid", getReportCustomerId());
        return params;
    }

    /**
     * 自定义上报的信息，也就是对接用户的ID
     */
    private String getReportCustomerId() {
        // On-demand play returns an empty string when there is no video holder. For live, a
        // non-empty id from action info wins; otherwise the live info id is used. If both infos
        // are missing the result is null: with no action info, customerId becomes null, and with
        // no live info it keeps that value.
        String customerId = "";
        if (isVod()) {
            if (getVideoHolder() == null) {
                return customerId;
            }
            return getVideoHolder().getUserId();
        }
        customerId = getActionInfo() != null ? getActionInfo().getCustomerId() : null;
        if (!TextUtils.isEmpty(customerId)) {
            return customerId;
        }
        customerId = getLiveInfo() != null ? getLiveInfo().getCustomerId() : customerId;
        return customerId;
    }

}
