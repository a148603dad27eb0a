/*
 * Reports video play and end events to the IRVideo tracker library. The constructor initializes
 * the library's singleton with the context and a fixed key. setVideoUnique and then
 * newVideoPlayInfo must run before sendVideoTracker; until play info exists, sendVideoTracker only
 * logs and returns. Each send updates the action, length and play time on the one stored
 * VideoPlayInfo.
 */
package com.lecloud.sdk.api.IRtracker;

import android.content.Context;
import android.util.Log;

import cn.com.iresearch.vvtracker.IRVideo;
import cn.com.iresearch.vvtracker.dao.VideoPlayInfo;

public class IRTracker {
    private static final String TAG = "IRTracker";

    public static final String INIT="init";
    public static final String PLAY="play";
    public static final String PAUSE="pause";
    public static final String END="end";
    private final Context mContext;

    private String mVideoUnique;

    public IRTracker(Context context){
        this.mContext=context;
        IRVideo.getInstance().init(mContext, "UA-letv-140001");
    }

    public void setVideoUnique(String unique){
        this.mVideoUnique=unique;
    }

    private VideoPlayInfo mVideoPlayInfo;

    public VideoPlayInfo newVideoPlayInfo() {
        mVideoPlayInfo = new VideoPlayInfo();
        mVideoPlayInfo.setVideoID(mVideoUnique);
        mVideoPlayInfo.setCustomVal("letv");

        mVideoPlayInfo.setAction(INIT);
        return mVideoPlayInfo;
    }

    /**
     * Only PLAY and END call into the library; INIT, PAUSE or any other action just updates the
     * stored fields. A null action throws inside the try and is only logged.
     */
    public void sendVideoTracker(String action,long videoLength, long playTime){
        if(mVideoPlayInfo==null) {
            Log.d(TAG, "VideoPlayInfo is null");
            return;
        }
        try {
            mVideoPlayInfo.setAction(action);
            mVideoPlayInfo.setVideoLength(videoLength);
            mVideoPlayInfo.setPlayTime(playTime);
            if(action.equals(PLAY)){
                IRVideo.getInstance().videoPlay(mContext);
            }else if(action.equals(END)){
                IRVideo.getInstance().videoEnd(mContext);
            }
        }catch(Exception e){
           Log.e(TAG,"sendVideoTracker Exception",e);
        }
    }
}
