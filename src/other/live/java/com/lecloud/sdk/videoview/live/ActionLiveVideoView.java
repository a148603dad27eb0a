/*
 * Plays an activity that holds several inner live streams, building on the plain live view by
 * swapping in an action player. Media data flows down first through the parent handlers and then
 * into the action branch, which reads the activity and its inner lives. When the activity state is
 * 1, the first inner live with status 1 is played by its id. Otherwise, control goes to the empty
 * processLiveStatus or processActionStatus hooks for subclasses to fill. Status changes pushed by
 * the player reach processActionStatus too.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.status.ActionStatus;
import com.lecloud.sdk.api.status.ActionStatusListener;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.player.IMediaDataActionPlayer;
import com.lecloud.sdk.player.live.ActionLivePlayer;

import java.util.List;

public class ActionLiveVideoView extends LiveVideoView {
    public static final String TAG = "ActionLiveVideoView";
    /**
     * Set only in setDataSourceByLiveId, so it holds the last inner live id given to the player,
     * or null before any.
     */
    protected String currentLiveId;

    public ActionLiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        // The casts to IMediaDataActionPlayer in this class only hold because this override
        // creates an ActionLivePlayer.
        player = new ActionLivePlayer(context);
        ((IMediaDataActionPlayer) player).setActionStatusListener(new ActionStatusListener() {
            @Override
            public void onChange(ActionStatus action) {
                // Pushed status changes go to the same hook used when the fetched activity state
                // is not 1.
                processActionStatus(action.getStatus());
            }
        });
    }

    @Override
    protected void onInterceptMediaDataSuccess(int eventId, Bundle bundle) {
        // Calling super first lets LiveVideoView and the base class handle the event before the
        // action branch.
        super.onInterceptMediaDataSuccess(eventId, bundle);
        switch (eventId) {
            case PlayerEvent.MEDIADATA_ACTION:
                onInterceptActionMediaDataSuccess(eventId, bundle);
                break;
        }
    }

    /**
     * ActionInfo请求接口成功时回调
     * 活动状态为直播时播放第一个状态为直播的内部直播，否则交给processActionStatus()处理
     */
    protected void onInterceptActionMediaDataSuccess(int eventId, Bundle bundle) {
        // This assumes the bundle holds a non-null ActionInfo under the key "data".
        ActionInfo info = bundle.getParcelable("data");

        int actionState = info.getActivityState();
        // 正常播放
        if (1 == actionState) {
            // 内部直播
            LiveInfo liveInfo = getFirstEnableLive(info);
            if (liveInfo != null) {
                // Example: inner lives with statuses [0, 1, 3] give the second one, which is
                // played. Statuses [0, 3] give the last one, so processLiveStatus(3) is called.
                if (1 == liveInfo.getStatus()) {
                    setDataSourceByLiveId(liveInfo.getLiveId());
                    return;
                }
                // 内部直播不能用
                processLiveStatus(liveInfo.getStatus());
            } else {
                // 没有内部直播
                processLiveStatus(-1);
            }
            // Returning here keeps processActionStatus from also firing while the activity itself
            // is live.
            return;
        }
        // 活动不在直播状态
        processActionStatus(actionState);
    }

    /**
     * 返回第一个状态为直播的LiveInfo，没有则返回最后一个，列表为空时返回null
     */
    private LiveInfo getFirstEnableLive(ActionInfo info) {
        List<LiveInfo> list = info.getLiveInfos();
        LiveInfo result = null;
        // Each pass overwrites result, so with no status-1 entry the last item remains. An empty
        // list leaves null.
        for (LiveInfo subLive : list) {
            result = subLive;
            if (subLive.getStatus() == 1) {
                break;
            }
        }
        return result;
    }

    /**
     * 直播未开始/结束
     *
     * @param liveState -1无内部直播，否则为所选内部直播的状态
     */
    protected void processLiveStatus(int liveState) {

    }


    /**
     * 设置正常播放的地址
     */
    protected void setDataSourceByLiveId(String liveId) {
        currentLiveId = liveId;
        ((IMediaDataActionPlayer) player).setDataSourceByLiveId(liveId);
    }


}
