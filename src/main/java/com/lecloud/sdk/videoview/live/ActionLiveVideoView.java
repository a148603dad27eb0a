/*
 * Hosts activity ("action") live playback and can show it on a panoramic surface instead of the
 * regular one. When the action media-data request succeeds, the bundle's auth info is unpacked
 * into the lv info, play info and config fields. The play info's full-view flag then decides
 * whether surface preparation and the pause, resume and destroy calls also go through the pano
 * event processor. Based on what the player reports about the action, the live stream and the
 * machine, it either sets a data source by rate for the first enabled live stream or passes a
 * status code to an overridable hook.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.lecloud.sdk.api.md.entity.action.ActionDataInfo;
import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.ActionLvInfo;
import com.lecloud.sdk.api.md.entity.action.ActionPlayConfig;
import com.lecloud.sdk.api.md.entity.action.ActionPlayInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.pano.base.BasePanoSurfaceView;
import com.lecloud.sdk.pano.impl.PanoEventProcessImp;
import com.lecloud.sdk.player.IMediaDataActionPlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.live.ActionLivePlayer;
import com.letv.pano.IPanoListener;

/**
 * <pre>
 * 直播 活动直播 视频容器
 * </pre>
 */
public class ActionLiveVideoView extends LiveVideoView implements IActionLiveVideoView,
        IPanoListener {

    public static final String TAG = "ActionLiveVideoView";
    protected PanoEventProcessImp mPanoEvent;// 乐视直播全景  处理全景的播放事件
    /**
     * Only the exact string "1" enables the pano path in hasPanoView; any other value, null
     * included, means the regular surface.
     */
    protected String mIsPanoView = "0"; // 是否支持全景显示 0： 否 1：全景
    protected boolean mVideoAutoPlay = true;      // 视频是否自动播放
    protected ActionLiveAuthInfo actionLiveAuthInfo;
    protected ActionDataInfo mActionData;
    protected ActionPlayInfo action_play_info;
    protected ActionPlayConfig action_live_config;
    protected LiveInfo liveInfo;
    protected String currentLiveId;
    protected ActionLvInfo lv_info;

    public ActionLiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void prepareVideoSurface() {
        // The pano path needs both the "1" flag and the processor that initPlayer creates;
        // otherwise the parent prepares the regular surface.
        if (hasPanoView() && mPanoEvent != null) {// 是否支持全景
            surfaceView = mPanoEvent.getPanoVideoView();   // 获取全景播放View
            mPanoEvent.setPlayerPropertyListener();
            setVideoView(surfaceView);
            mPanoEvent.init();
            // Every touch on this view goes to the pano surface, which this cast requires to be a
            // BasePanoSurfaceView.
            setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((BasePanoSurfaceView) surfaceView).onPanoTouch(v, event);
                    // Returning true marks each touch as consumed by the pano surface.
                    return true;
                }
            });
        } else {
            super.prepareVideoSurface();
        }
    }

    @Override
    public boolean hasPanoView() {
        return "1".equals(mIsPanoView);
    }

    @Override
    protected void initPlayer() {
        // Replaces the parent's LivePlayer, and the IMediaDataActionPlayer casts below rely on it;
        // the pano processor gets this view as its listener and shares the same player.
        player = new ActionLivePlayer(context);
        mPanoEvent = new PanoEventProcessImp(context, this, player);
    }

    /**
     * 处理接口拦截数据成功
     *
     * @param type     请求类型
     * @param dataInfo
     */
    @Override
    protected void onInterceptMediaDataSuccess(int type, Bundle dataInfo) {
        // The parent first handles MEDIADATA_LIVE; only MEDIADATA_ACTION is handled here.
        super.onInterceptMediaDataSuccess(type, dataInfo);
        if (type == PlayerEvent.MEDIADATA_ACTION) {
            onInterceptActionMediaDataSuccess(type, dataInfo);
        }
    }

    /**
     * 处理接口拦截数据成功 活动直播
     *
     * @param type     请求类型
     * @param dataInfo
     */
    protected void onInterceptActionMediaDataSuccess(int type, Bundle dataInfo) {
        actionLiveAuthInfo = dataInfo.getParcelable("data");
        mActionData = actionLiveAuthInfo == null ? null : actionLiveAuthInfo.getData();

        lv_info = mActionData == null ? null : mActionData.getLvInfo();   /* 活动直播信息 */
        action_play_info = mActionData == null ? null : mActionData.getActionPlayInfo();

        action_live_config = mActionData == null ? null : mActionData.getActionLiveConfig();    /* 活动直播配置参数 */

        // The ternaries above have already overwritten the stored fields with null where data is
        // missing, so an incomplete reply returns without playing and without changing
        // mIsPanoView.
        if (null == actionLiveAuthInfo || null == mActionData || null == lv_info || null == action_play_info || null == action_live_config) {
            return;
        }


        // Set before any data source is chosen, so hasPanoView reflects this reply from here on.
        mIsPanoView = action_play_info.getNeedFullView();
        if (((IMediaDataActionPlayer) player).actionAvailable()) {
            liveInfo = ((IMediaDataActionPlayer) player).getFirstEnableLive(actionLiveAuthInfo);

            // 可用 直播(直播中) 机器可用 进行播放
            if (((IMediaDataActionPlayer) player).machineInUse() && liveInfo != null) {
                ((IMediaDataPlayer) player).setDataSourceByRate(onInterceptSelectDefiniton(liveInfo.getVtypes(), liveInfo.getDefaultVtype()));
            } else {
                Log.d(TAG, "请求活动直播信息，没有可用播放的live直播流 没开始 已结束 已中断");
                // Passes -1 when no enabled live stream was found, otherwise that stream's own
                // status.
                int status = liveInfo == null ? -1 : liveInfo.getStatus();
                processLiveStatus(status);
            }
        } else {
            // With the action unavailable, only the activity state is reported;
            // processActionStatus is empty in LiveVideoView and left to subclasses.
            processActionStatus(lv_info.getActivityState());
        }
    }

    /**
     * 直播
     *
     * @param statusCode
     */
    protected void processLiveStatus(int statusCode) {
    }

    @Override
    protected void onInterceptLiveMediaDataSuccess(int type, Bundle dataInfo) {
        // Live data is played only while the action is available; otherwise the activity state is
        // read from actionLiveAuthInfo, whose data and lv info must already have been set by an
        // action reply.
        if (((IMediaDataActionPlayer) player).actionAvailable()) {
            super.onInterceptLiveMediaDataSuccess(type, dataInfo);
        } else {
            processActionStatus(actionLiveAuthInfo.getData().getLvInfo().getActivityState());
        }
    }

    /**
     * 直播 设置切换的liveId
     *
     * @param liveId
     */
    protected void setDataSourceByLiveId(String liveId) {
        // Stored before the player switches, so the field names the stream most recently
        // requested.
        currentLiveId = liveId;
        ((IMediaDataActionPlayer) player).setDataSourceByLiveId(liveId);
    }

    @Override
    public void setVideoAutoPlay(boolean autoPlay) {
        mVideoAutoPlay = autoPlay;
        // The flag is kept even when the player is not an action player; only an action player
        // receives it.
        if (player instanceof IMediaDataActionPlayer) {// 活动直播 添加开播自动播放
            ((IMediaDataActionPlayer) player).videoAutoPlay(mVideoAutoPlay);
        }
    }

    /**
     * 预留接口  点击活动直播屏幕
     *
     * @param event
     */
    public void onSingleTapUp(MotionEvent event) {

    }

    @Override
    public void setSurface(Surface surface) {
        // Before initPlayer has run there is no player, and the surface is ignored.
        if (null != player) {
            player.setDisplay(surface);
        }
    }

    /**
     * 乐视直播全景  设备不支持播放全景
     */
    @Override
    public void onNotSupport(int reason) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pano pause, resume and destroy always run after the parent's handling and only while the
        // pano flag is "1".
        if (hasPanoView() && mPanoEvent != null) {
            mPanoEvent.onPanoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasPanoView() && mPanoEvent != null) {
            mPanoEvent.onPanoResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasPanoView() && mPanoEvent != null) {
            mPanoEvent.onPanoDestroy();
        }
    }
}
