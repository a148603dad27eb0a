/*
 * Live view for an activity made up of several live streams. When activity media data arrives, it
 * picks a stream and plays it by live id, or passes the activity or live status to overridable
 * hooks. It swaps in the activity player and relies on the superclass to dispatch media data
 * events.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.player.IMediaDataActionPlayer;
import com.lecloud.sdk.player.live.ActionLivePlayer;

import java.util.List;

public class ActionLiveVideoView extends LiveVideoView {
    public static final String TAG = "ActionLiveVideoView";

    public ActionLiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        player = new ActionLivePlayer(context);
    }

    @Override
    protected void onInterceptMediaDataSuccess(int eventType, Bundle bundle) {
        // LiveVideoView's handling sees the event first; only MEDIADATA_ACTION is handled here.
        super.onInterceptMediaDataSuccess(eventType, bundle);
        if (eventType == PlayerEvent.MEDIADATA_ACTION) {
            onInterceptActionMediaDataSuccess(eventType, bundle);
        }
    }

    /**
     * 处理Action直播流
     */
    protected void onInterceptActionMediaDataSuccess(int eventType, Bundle bundle) {
        ActionInfo data = bundle.getParcelable("data");
        // Only activity state 1 leads to stream selection; any other state goes to
        // processActionStatus.
        if (data.getActivityState() == 1) {
            LiveInfo liveInfo = getFirstEnableLive(data);
            // A stream plays only when its status is 1. Otherwise the hook gets that stream's
            // status, or -1 when the list is empty; for example, statuses 0 and 2 yield the last
            // stream, so the hook receives 2.
            if (liveInfo != null && liveInfo.getStatus() == 1) {
                setDataSourceByLiveId(liveInfo.getLiveId());
            } else {
                String liveStatus = "没开始 已结束 已中断";
                Log.d(TAG, "请求活动直播信息，没有可用播放的live直播流 " + liveStatus);
                processLiveStatus(liveInfo == null ? -1 : liveInfo.getStatus());
            }
        } else {
            // 活动 没开始 已结束
            processActionStatus(data.getActivityState());
        }
    }

    // 获得第一个可用播放的live，没有时返回最后一个
    private LiveInfo getFirstEnableLive(ActionInfo data) {
        // Each pass overwrites liveInfo, so when no entry has status 1 the last one remains; an
        // empty list returns null.
        List<LiveInfo> liveInfos = data.getLiveInfos();
        LiveInfo liveInfo = null;
        for (LiveInfo info : liveInfos) {
            liveInfo = info;
            if (info.getStatus() == 1) {
                break;
            }
        }
        return liveInfo;
    }

    /**
     * 活动已开始但没有可用播放的直播流时调用，没有直播流时状态为-1
     *
     * @param liveStatus 直播状态
     */
    protected void processLiveStatus(int liveStatus) {
    }

    /**
     * currentLiveId holds the last id requested and is set before the player call.
     */
    protected void setDataSourceByLiveId(String liveId) {
        currentLiveId = liveId;
        ((IMediaDataActionPlayer) player).setDataSourceByLiveId(liveId);
    }

    protected String currentLiveId;
}
