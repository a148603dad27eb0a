/*
 * Live-stream video view whose player is built around the base view's streamer. It holds
 * buffer-tuning values that callers set and pushes them into the player each time the player
 * reports PLAY_PREPARED. The setters only store values, so a change made after preparation reaches
 * the player at the next PLAY_PREPARED event. Recording start and stop go through the player cast
 * to the mobile live interface and return -1 when there is no player.
 */
package com.lecloud.sdk.videoview.mobile;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.player.IMobileLivePlayer;
import com.lecloud.sdk.player.live.MobileLivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

/**
 * 移动端直播视频播放View
 */
public class MobileLiveVideoView extends BaseMediaDataVideoView implements IMobileLiveVideoView {

    public MobileLiveVideoView(Context context, String customId) {
        super(context);
        setCustomId(customId);
    }

    /**
     * createStreamer goes to the base constructor; initPlayer later passes the base class's
     * streamer field to the player.
     */
    public MobileLiveVideoView(Context context, String customId, boolean createStreamer) {
        super(context, createStreamer);
        setCustomId(customId);
    }

    @Override
    protected void initPlayer() {
        player = new MobileLivePlayer(context, streamer);
    }

    /**
     * Defaults used until the setters replace them; they only reach the player when it reports
     * preparation.
     */
    private int mWaterMarkHigh = 500;
    private int mWaterMarkLow = 100;
    private int mCachePreSize = 200;
    private int mMaxDelayTime = 1000;
    private int mCacheMaxSize = 10000;
    @Override
    protected void notifyPlayerEvent(int eventType, Bundle bundle) {
        // The base handling of the event runs before the cache settings are applied.
        super.notifyPlayerEvent(eventType, bundle);
        if (eventType == PlayerEvent.PLAY_PREPARED) {
            player.setCacheWatermark(mWaterMarkHigh, mWaterMarkLow);
            player.setCachePreSize(mCachePreSize);
            player.setMaxDelayTime(mMaxDelayTime);
            player.setCacheMaxSize(mCacheMaxSize);
        }
    }

    /**
     *  设置播放器的缓冲区大小
     * @param high 缓冲区上限
     * @param low  缓冲区下限
     */
    @Override
    public void setCacheWatermark(int high, int low) {
        mWaterMarkHigh=high;
        mWaterMarkLow=low;
    }
    @Override
    public void setCachePreSize(int size){
        mCachePreSize=size;
    }
    @Override
    public void setCacheMaxSize(int size){
        mCacheMaxSize =size;
    }
    @Override
    public void setMaxDelayTime(int millisec){
        mMaxDelayTime =millisec;
    }


    @Override
    public int startStreamer(String savePath, String format) {
        if (player != null) {
            // The result code comes straight from the player; -1 is produced here only when no
            // player exists.
            return ((IMobileLivePlayer) player).startRecordStreamer(savePath, format);
        }
        return -1;
    }

    @Override
    public int stopStreamer() {
        if (player != null) {
            return ((IMobileLivePlayer) player).stopRecordStreamer();
        }
        return -1;
    }
}
