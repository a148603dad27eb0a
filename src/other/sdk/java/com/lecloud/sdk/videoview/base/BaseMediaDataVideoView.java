/*
 * Wraps a media-data player in a video view. The constructor hooks the player's media-data and ad
 * callbacks. Each event goes through a protected hook, picked by its status code or event type,
 * and then to the registered VideoViewListener. Subclasses override the empty success and error
 * hooks and onInterceptSelectDefiniton to react to data results and choose a stream definition.
 * Data-source calls, the custom id, the rate and report queries go straight to the player, cast to
 * IMediaDataPlayer or BaseMediaDataPlayer.
 */
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lecloud.sdk.constant.PlayerEvent;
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

    /**
     * Listeners are attached only if player is already non-null here; otherwise neither media-data
     * nor ad events reach this view.
     */
    public BaseMediaDataVideoView(Context context) {
        super(context);
        initMediaDataPlayerListener();
        initAdPlayerListener();
    }

    @Override
    protected void initPlayer() {
        player = new BaseMediaDataPlayer(context);
    }

    private void initMediaDataPlayerListener() {
        if (player != null) {
            ((IMediaDataPlayer) player).setOnMediaDataPlayerListener(new MediaDataPlayerListener() {
                @Override
                public void onMediaDataPlayerEvent(int event, Bundle bundle) {
                    onInterceptMediaDataEvent(event, bundle);
                }
            });
        }
    }

    /**
     * A bundle without status_code reads as 0, so it goes to the error hook. In both cases the
     * listener gets the raw event after the hook has run.
     */
    private void onInterceptMediaDataEvent(int event, Bundle bundle) {
        // 600001: media data request succeeded
        if (bundle.getInt("status_code", 0) == StatusCode.MEDIADATA_SUCCESS) {
            onInterceptMediaDataSuccess(event, bundle);
        } else {
            onInterceptMediaDataError(event, bundle);
        }
        if (listener != null) {
            listener.onStateResult(event, bundle);
        }
    }

    protected void onInterceptMediaDataSuccess(int event, Bundle bundle) {

    }

    /**
     * @param videoRateList     流集合
     * @param defaultdefinition 默认清晰度
     * @return 选定的清晰度, 无可用时为默认清晰度
     */
    protected String onInterceptSelectDefiniton(LinkedHashMap<String, String> videoRateList, String defaultdefinition) {
        // Candidates are tried in order: the listener's pick, then the player's last rate. A
        // candidate is kept only if it is a key of videoRateList. For example, with keys
        // {"350","1000"} and a listener returning "720", the last rate is never consulted and
        // defaultdefinition is returned.
        String definition=listener.onGetVideoRateList(videoRateList);
        if(TextUtils.isEmpty(definition)){
            definition=((IMediaDataPlayer)player).getLastRate();
        }
        if(!TextUtils.isEmpty(definition) && videoRateList.containsKey(definition)){
            return definition;
        }
        return defaultdefinition;
    }

    protected void onInterceptMediaDataError(int event, Bundle bundle) {

    }

    private void initAdPlayerListener() {
        if (player != null) {
            ((IMediaDataPlayer) player).setOnAdPlayerListener(new AdPlayerListener() {
                @Override
                public void onAdPlayerEvent(int event, Bundle bundle) {
                    onInterceptAdEvent(event, bundle);
                }
            });
        }
    }

    protected void onInterceptAdEvent(int event, Bundle bundle) {
        // On AD_START a click anywhere on the view calls clickAd. Completion or error removes that
        // handler, so later clicks do nothing here. Other events only pass through to the
        // listener.
        switch (event) {
            case PlayerEvent.AD_START:
                if (player instanceof IAdPlayer) {
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((IAdPlayer) player).clickAd();
                        }
                    });
                }
                break;
            case PlayerEvent.AD_COMPLETE:
            case PlayerEvent.AD_ERROR:
                setOnClickListener(null);
                break;
        }
        if (listener != null) {
            listener.onStateResult(event, bundle);
        }
    }

    @Override
    public void setDataSource(Bundle bundle) {
        // The bundle is stored even when null, but only a non-null one is handed to the player.
        this.mBundle = bundle;
        if (this.mBundle != null) {
            ((IMediaDataPlayer) player).setDataSourceByMediaData(mBundle);
        }
    }

    @Override
    public void setCustomId(String customId) {
        ((IMediaDataPlayer) player).setCustomId(customId);

    }


    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        super.notifyPlayerEvent(event, bundle);
    }

    @Override
    public void resetPlayer() {
        // The base reset runs first; a BaseMediaDataPlayer then also has its data source cleared.
        super.resetPlayer();
        if (player instanceof BaseMediaDataPlayer) {
            ((BaseMediaDataPlayer) player).clearDataSource();
        }
    }

    @Override
    public Bundle getReportParams() {
        // The cast is unchecked, so player must implement IMediaDataPlayer.
        return ((IMediaDataPlayer) player).getReportParams();
    }

    @Override
    public void setRate(String definition) {
        // A null or empty definition is ignored, as is any player that is not a
        // BaseMediaDataPlayer.
        if (player instanceof BaseMediaDataPlayer && !TextUtils.isEmpty(definition)) {
            ((BaseMediaDataPlayer) player).setDataSourceByRate(definition);
        }
    }
}
