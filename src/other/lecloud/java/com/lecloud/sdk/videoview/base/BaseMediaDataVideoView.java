/*
 * Video view that plays from a media-data Bundle through a BaseMediaDataPlayer. The superclass
 * constructor creates the player via the overridden initPlayer, and this constructor then attaches
 * listeners for media-data results and ad events. Results are split on their status code into
 * overridable success and error hooks. Ad events switch a click handler on or off. Both kinds of
 * event are then passed on to the VideoViewListener.
 */
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.listener.AdPlayerListener;
import com.lecloud.sdk.listener.MediaDataPlayerListener;
import com.lecloud.sdk.player.IAdPlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.videoview.IMediaDataVideoView;

import java.util.LinkedHashMap;

public class BaseMediaDataVideoView extends BaseVideoView implements IMediaDataVideoView {

    private static final String TAG = "BaseMediaDataVideoView";

    public BaseMediaDataVideoView(Context context) {
        super(context);
        // These run after super(context) has already set player, so the casts to IMediaDataPlayer
        // see the BaseMediaDataPlayer from initPlayer.
        initMediaDataPlayerListener();
        initAdPlayerListener();
    }

    @Override
    protected void initPlayer() {
        player = new BaseMediaDataPlayer(context);
    }

    private void initMediaDataPlayerListener() {
        if (player != null) {
            ((IMediaDataPlayer)player).setOnMediaDataPlayerListener(new MediaDataPlayerListener() {
                @Override
                public void onMediaDataPlayerEvent(int event, Bundle bundle) {
                    onInterceptMediaDataEvent(event, bundle);
                }
            });
        }
    }

    final void onInterceptMediaDataEvent(int event, Bundle bundle) {
        // A Bundle without status_code reads as 0 and is treated as an error, and the Bundle
        // itself must not be null. The hooks run before the listener, so an override acts before
        // the app sees the event.
        int status = bundle.getInt("status_code", 0);
        // 600001 表示请求成功
        if (StatusCode.MEDIADATA_SUCCESS == status) {
            onInterceptMediaDataSuccess(event, bundle);
        } else {
            onInterceptMediaDataError(event, bundle);
        }
        if (listener != null) {
            listener.onStateResult(event, bundle);
        }
    }

    /**
     * 拦截成功事件
     *
     * @param event
     * @param bundle
     */
    protected void onInterceptMediaDataSuccess(int event, Bundle bundle) {

    }

    /**
     * Keeps the player's last chosen rate if the offered definitions still include it, and
     * otherwise falls back to the default. For example, keys {"350","1000"} with last rate "1000"
     * give "1000", but last rate "720" gives the default.
     */
    protected String onInterceptSelectDefiniton(LinkedHashMap<String, String> map,String defaultDefinition) {

        String historySelectDefinition=((IMediaDataPlayer) player).getLastRate();
        if(map.containsKey(historySelectDefinition)){
            return historySelectDefinition;
        } else{
            return defaultDefinition;
        }

    }
    /**
     * 拦截事件
     *
     * @param event
     * @param bundle
     */
    protected void onInterceptMediaDataError(int event, Bundle bundle) {

    }
    private void initAdPlayerListener(){
        if(player!=null){
            ((IMediaDataPlayer)player).setOnAdPlayerListener(new AdPlayerListener() {
                @Override
                public void onAdPlayerEvent(int event, Bundle bundle) {
                    onInterceptAdEvent(event, bundle);
                }
            });
        }
    }
    protected void onInterceptAdEvent(int event, Bundle bundle){
        // 7005 时启用广告点击，7006 和 7008 时取消
        switch (event){
            case 7005:
                // The click handler is installed only when the player also implements IAdPlayer;
                // otherwise a tap does nothing extra.
                if(player instanceof IAdPlayer){
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((IAdPlayer)player).clickAd();
                        }
                    });
                }
                break;
            case 7006:
            case 7008:
                setOnClickListener(null);
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.onStateResult(event, bundle);
        }
    }

    @Override
    public void setDataSource(Bundle mediaDataBundle) {
        // The Bundle is stored even when null, but only a non-null one reaches the player. No
        // surface is created here; one is made when the player reports event 8001 or 8002.
        mBundle = mediaDataBundle;
        if (mBundle != null)
            ((IMediaDataPlayer)player).setDataSourceByMediaData(mBundle);
    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        super.notifyPlayerEvent(event, bundle);
    }
}
