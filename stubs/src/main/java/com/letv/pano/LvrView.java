/*
 * Stand-in for the panorama renderer's view (com.letv.pano), a renderer that is not rebuilt here.
 * It is a plain SurfaceView: once its own surface exists it hands the listener
 * the surface video frames go to (one on a texture, as the renderer draws the sphere from a
 * texture), and takes it back when its surface goes. Modes and formats change nothing; the video
 * size is kept; a touch that ends goes to the listener as a single tap.
 */
package com.letv.pano;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class LvrView extends SurfaceView {

    private IPanoListener panoListener;
    private Surface videoSurface;
    private int videoWidth;
    private int videoHeight;

    public LvrView(Context context) {
        super(context);
        setUp();
    }

    public LvrView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUp();
    }

    private void setUp() {
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                videoSurface = new Surface(new SurfaceTexture(0));
                if (panoListener != null) {
                    panoListener.setSurface(videoSurface);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (panoListener != null) {
                    panoListener.setSurface(null);
                }
                videoSurface = null;
            }
        });
    }

    /** The surface handed to the listener, or null. */
    public Surface getVideoSurface() {
        return videoSurface;
    }

    /** Returns the mode now in use: the one asked for. */
    public int switchControllMode(int mode) {
        return mode;
    }

    public int switchDisplayMode(int mode) {
        return mode;
    }

    /** There is no reprojection here, so it is never enabled. */
    public boolean setAsyncReprojectionEnabled(boolean enabled) {
        return false;
    }

    public void registerPanolistener(IPanoListener listener) {
        panoListener = listener;
    }

    public void setFormat(int format) {
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setYUVData(long yPointer) {
    }

    public boolean onPanoTouch(View view, MotionEvent event) {
        if (panoListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            panoListener.onSingleTapUp(event);
        }
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
        panoListener = null;
    }
}
