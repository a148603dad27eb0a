/*
 * Extends the base statistics builder so that the report maps carry the customer id.
 * Playback-start and API-error maps gain "ch" and "custid" entries. Live and on-demand play errors
 * get the same pair appended as query parameters inside their "ep" value. Each override calls the
 * superclass builder first and returns a null result unchanged. The constructor also starts the
 * IRMonitor tracker with the context and the UUID DataUtils returns for it.
 */
package com.letv.android.client.cp.sdk.api.stats.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.lecloud.sdk.api.stats.impl.StatsData;
import com.lecloud.sdk.http.httputils.DataUtils;

import java.util.Map;

/**
 * 数据统计
 */
public class CPStatsData extends StatsData{

    public static final String TAG = "CPStatsData";

    public CPStatsData(Context context) {
        super(context);
        // Runs after the base class has been built from the same context, so the tracker starts
        // together with every instance.
        IRMonitor.getInstance().init(context,"YOUR_IRESEARCH_APP_KEY", DataUtils.getUUID(context));
    }

    /**
     * 视频启播
     */
    @Override
    protected Map<String, String> buildPlayingStatus() {
        Map<String, String> params = super.buildPlayingStatus();
        if (null == params) {
            return params;
        }
        // The channel value is the customer id with a "bcloud_" prefix; for example, id 123 gives
        // ch=bcloud_123 next to custid=123.
        params.put("ch", "bcloud_" + getCustId());
        params.put("custid", getCustId());
        return params;
    }

    /**
     * 直播播放错误
     *
     * @param data
     */
    @Override
    protected Map<String, String> buildLivePlayError(Bundle data) {
        Map<String, String> params = super.buildLivePlayError(data);
        // Nothing is added when the base map or the incoming bundle is null, or when ep is absent
        // or empty.
        if (null != params && null != data) {
            if (!TextUtils.isEmpty(params.get("ep"))) {
                String ep = params.get("ep");
                // Rebuilding ep through a Uri lets appendQueryParameter URL-encode the two values.
                // The stored result is the rebuilt string minus its first character.
                Uri.Builder builder = Uri.parse(ep).buildUpon();
                builder.appendQueryParameter("ch", "bcloud_" + getCustId());
                builder.appendQueryParameter("custid", getCustId());
                ep = builder.toString();
                params.put("ep", ep.substring(1));
            }
        }
        return params;
    }

    /**
     * 点播播放错误
     *
     * @param data
     */
    @Override
    protected Map<String, String> buildVodPlayError(Bundle data) {
        Map<String, String> params = super.buildVodPlayError(data);
        // Same treatment as the live error builder: ep gains the ch and custid query parameters,
        // and the stored string drops its first character.
        if (null != params && null != data) {
            if (!TextUtils.isEmpty(params.get("ep"))) {
                String ep = params.get("ep");
                Uri.Builder builder = Uri.parse(ep).buildUpon();
                builder.appendQueryParameter("ch", "bcloud_" + getCustId());
                builder.appendQueryParameter("custid", getCustId());
                ep = builder.toString();
                params.put("ep", ep.substring(1));
            }
        }
        return params;
    }

    @Override
    public Map<String, String> buildAPIError(Bundle data) {
        Map<String, String> params = super.buildAPIError(data);
        // Both entries are added only when the bundle is non-null; otherwise the base map is
        // returned as it came from the superclass.
        if (null != params && null != data) {
            params.put("ch", "bcloud_" + getCustId());
            params.put("custid", getCustId());
            return params;
        }
        return params;
    }
}
