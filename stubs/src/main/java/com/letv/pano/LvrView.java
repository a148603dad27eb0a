/*
 * Stand-in for the panorama renderer's view (com.letv.pano), a renderer that is not rebuilt here.
 * It is a plain SurfaceView tagged "panoview": once its surface exists it hands it to the
 * registered listener, as the renderer hands over the surface it draws the sphere from. Modes,
 * formats and sizes are only kept; a single tap goes to the listener.
 */
package com.letv.pano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class LvrView extends SurfaceView {

    private IPanoListener panoListener;
    private int controlMode;
    private int displayMode;
    private int format;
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
        setTag("panoview");
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (panoListener != null) {
                    panoListener.setSurface(holder.getSurface());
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
            }
        });
    }

    public int switchControllMode(int mode) {
        controlMode = mode;
        return controlMode;
    }

    public int switchDisplayMode(int mode) {
        displayMode = mode;
        return displayMode;
    }

    /** There is no reprojection here, so it is never enabled. */
    public boolean setAsyncReprojectionEnabled(boolean enabled) {
        return false;
    }

    public void registerPanolistener(IPanoListener listener) {
        panoListener = listener;
    }

    public void setFormat(int format) {
        this.format = format;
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
