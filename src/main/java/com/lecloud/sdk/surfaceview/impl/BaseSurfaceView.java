/*
 * A SurfaceView that sizes itself from the reported video dimensions and one of six display-mode
 * constants. onVideoSizeChanged stores the size and, once both sides are nonzero, requests a new
 * layout so onMeasure can reshape the view. setDisplayMode only stores the mode, which takes
 * effect at the next measure pass.
 */
package com.lecloud.sdk.surfaceview.impl;

import android.content.Context;
import android.view.SurfaceView;

import com.lecloud.sdk.surfaceview.ISurfaceView;

public class BaseSurfaceView extends SurfaceView implements ISurfaceView {
    public static final int DISPLAY_MODE_SMART_PARENT = 0;
    public static final int DISPLAY_MODE_SCALE_ZOOM = 1;
    public static final int DISPLAY_MODE_MATCH_PARENT = 2;
    public static final int DISPLAY_MODE_ORIGIN_SIZE = 3;
    public static final int DISPLAY_MODE_16_9 = 4;
    public static final int DISPLAY_MODE_4_3 = 5;


    /**
     * Starts at -1, which matches no case in onMeasure, so the view keeps the parent-given size
     * until setDisplayMode is called.
     */
    private int mDisplayMode = -1;
    private int mVideoWidth;
    private int mVideoHeight;


    public BaseSurfaceView(Context context) {
        super(context);
    }

    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        // A zero side gives no aspect ratio, so the size is stored without a relayout; onMeasure
        // also ignores it.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            resetSize();
        }
    }

    private void resetSize() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the video size only
        // for UNSPECIFIED.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            switch (mDisplayMode) {
                case DISPLAY_MODE_SMART_PARENT:
                    // Only a video wider than the parent box has its height reduced to keep its
                    // ratio; a taller video keeps the full parent size. For example, 1920x1080
                    // video in a 1080x1920 box gives height 1080*1080/1920 = 607.
                    if (mVideoWidth * MeasureSpec.getSize(heightMeasureSpec) > mVideoHeight * MeasureSpec.getSize(widthMeasureSpec)) {
                        if (mVideoWidth * height > mVideoHeight * width) {
                            height = width * mVideoHeight / mVideoWidth;
                        }
                    }
                    break;
                case DISPLAY_MODE_SCALE_ZOOM:
                    // Fits the video inside the box by shortening one side: 1280x720 video in
                    // 1000x1000 gives height 1000*720/1280 = 562, while a taller video narrows the
                    // width instead.
                    if (mVideoWidth * height > mVideoHeight * width) {
                        height = width * mVideoHeight / mVideoWidth;
                    } else if (mVideoWidth * height < mVideoHeight * width) {
                        width = height * mVideoWidth / mVideoHeight;
                    }
                    break;
                case DISPLAY_MODE_ORIGIN_SIZE:
                    width = mVideoWidth;
                    height = mVideoHeight;
                    break;
                case DISPLAY_MODE_16_9:
                    // Shortens whichever side is too long for 16:9: a 1080x1920 box gives height
                    // 1080*9/16 = 607.
                    if (width * 9 < height * 16) {
                        height = width * 9 / 16;
                    } else if (width * 9 > height * 16) {
                        width = height * 16 / 9;
                    }
                    break;
                case DISPLAY_MODE_4_3:
                    // Same fitting as 16:9 but for 4:3: a 1200x1200 box gives height 1200*3/4 =
                    // 900.
                    if (width * 3 < height * 4) {
                        height = width * 3 / 4;
                    } else if (width * 3 > height * 4) {
                        width = height * 4 / 3;
                    }
                    break;
                case DISPLAY_MODE_MATCH_PARENT:
                    // the size is fixed
                    break;
                default:
                    break;
            }
        }
        String.format("onMeasure.  measure size(%sx%s)", mVideoWidth, mVideoHeight);
        setMeasuredDimension(width, height);
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.mDisplayMode = displayMode;
    }
}
