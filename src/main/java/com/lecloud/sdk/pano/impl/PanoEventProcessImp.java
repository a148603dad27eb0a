/*
 * Drives a panoramic video view on behalf of a player. getPanoVideoView creates the view and
 * applies the stored control and display modes. The switch methods store a requested mode until a
 * view exists; once one does, they pass the mode to the view and keep whatever mode it returns.
 * setPlayerPropertyListener must run after the view is created, because without one it returns
 * early; it wires player callbacks that forward soft-decoder changes, video size and YUV frames to
 * the view. onPanoDestroy clears those three player listeners before destroying the view.
 */
package com.lecloud.sdk.pano.impl;

import android.app.Activity;
import android.content.Context;

import com.google.vr.ndk.base.AndroidCompat;
import com.lecloud.sdk.pano.IPanoEventProcess;
import com.lecloud.sdk.pano.base.BasePanoSurfaceView;
import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.letv.pano.IPanoListener;
import com.letvcloud.cmf.MediaPlayer;

public class PanoEventProcessImp implements IPanoEventProcess {
    private static final String TAG = PanoEventProcessImp.class.getSimpleName();



    /**
     * These are the modes requested before a view exists; getPanoVideoView applies them and
     * replaces them with the values the view reports back.
     */
    private int controllMode = 2;
    private int displayMode = 101;

    private IPlayer mPlayer;
    private Context mContext;
    private ISurfaceView surfaceView;

    private IPanoListener mPanoListener;

    public PanoEventProcessImp(Context context, IPanoListener panoListener, IPlayer player) {
        mContext = context;
        mPlayer = player;
        mPanoListener = panoListener;
    }


    @Override
    public ISurfaceView getPanoVideoView() {
        // Each call builds a new view and overwrites the previous reference, so an earlier view
        // stops receiving the mode changes, lifecycle calls and player callbacks routed through
        // this class.
        surfaceView = new BasePanoSurfaceView(mContext);
        controllMode = ((BasePanoSurfaceView) surfaceView).switchControllMode(controllMode);
        displayMode = ((BasePanoSurfaceView) surfaceView).switchDisplayMode(displayMode);
        return surfaceView;
    }

    /**
     * Requires surfaceView to be set by getPanoVideoView first and mContext to be an Activity,
     * because both are cast.
     */
    public void init() {
        // Sustained performance mode is turned on only when the view's call returns true, while VR
        // mode is enabled in either case.
        if (((BasePanoSurfaceView) surfaceView).setAsyncReprojectionEnabled(true)) {
            AndroidCompat.setSustainedPerformanceMode((Activity) mContext, true);
        }
        AndroidCompat.setVrModeEnabled((Activity) mContext, true);
        ((BasePanoSurfaceView) surfaceView).registerPanolistener(mPanoListener);
    }

    @Override
    public int switchControllMode(int requestedMode) {
        // Without a view the request is stored unchecked and applied later by getPanoVideoView;
        // with a view, the returned value is what gets stored and returned, and it may differ from
        // the request.
        if (surfaceView == null) {
            controllMode = requestedMode;
        } else {
            controllMode = ((BasePanoSurfaceView) surfaceView).switchControllMode(requestedMode);
        }
        return controllMode;
    }

    @Override
    public int switchDisplayMode(int displayMode) {
        if (surfaceView == null) {
            this.displayMode = displayMode;
        } else {
            this.displayMode = ((BasePanoSurfaceView) surfaceView).switchDisplayMode(displayMode);
        }
        return this.displayMode;
    }

    @Override
    public void prepareSoft(int decoder) {
        // Does nothing before a view exists. Any decoder value other than 1 selects format 0, so 2
        // behaves the same as 0.
        if (surfaceView == null) {
            return;
        }
        if (decoder == 1) {
            ((BasePanoSurfaceView) surfaceView).setFormat(1);
        } else {
            ((BasePanoSurfaceView) surfaceView).setFormat(0);
        }
    }

    @Override
    public void onPanoResume() {
        if (surfaceView != null) {
            ((BasePanoSurfaceView) surfaceView).onResume();
        }
    }

    @Override
    public void onPanoPause() {
        if (surfaceView != null) {
            ((BasePanoSurfaceView) surfaceView).onPause();
        }
    }

    @Override
    public void onPanoDestroy() {
        // Detaches the three callbacks registered by setPlayerPropertyListener before the view
        // itself is destroyed.
        if (mPlayer != null) {
            mPlayer.setOnVideoSizeChangedListener(null);
            mPlayer.setVideoRenderCallback(null);
            mPlayer.setOnTrySoftDecoderListener(null);
        }
        if (surfaceView != null) {
            ((BasePanoSurfaceView) surfaceView).onDestory();
        }
    }

    @Override
    public void setPlayerPropertyListener() {
        // Needs both a player and a view, so call it after getPanoVideoView; otherwise no
        // callbacks are registered.
        if (mPlayer == null || surfaceView == null) {
            return;
        }

        mPlayer.setOnTrySoftDecoderListener(new MediaPlayer.OnTrySoftDecoderListener() {
            @Override
            public void onTrySoftDecoder(int decoder) {
                // Marking the player as auto-switched also lets the render callback below forward
                // frames, whatever decoder type the player reports.
                mPlayer.setAutoChangeDecode(true);
                prepareSoft(decoder);
            }
        });

        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                if (null != surfaceView) {
                    ((BasePanoSurfaceView) surfaceView).setVideoSize(width, height);
                }
            }
        });

        mPlayer.setVideoRenderCallback(new MediaPlayer.VideoRenderCallback() {
            @Override
            public void videoRenderCallback(int pixelType, long y, long u, long v, long width_height) {
                // A frame reaches the view only when the player has auto-switched or reports
                // decoder type 1, and only for pixel type 1; only the y pointer is passed on.
                if (mPlayer.isAutoChangeDecode() || mPlayer.getDecoderType() == 1) {
                    if (pixelType == 1 && null != surfaceView) {
                        ((BasePanoSurfaceView) surfaceView).setYUVData(y);
                    }
                }
            }
        });
    }
}
