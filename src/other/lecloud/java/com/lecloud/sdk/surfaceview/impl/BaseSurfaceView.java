/*
 * A SurfaceView that sizes itself to the video's dimensions under a chosen display mode.
 * onVideoSizeChanged stores the size and requests a new layout, and onMeasure then starts from the
 * default size and trims width or height to suit the mode. setDisplayMode only stores the mode, so
 * it takes effect at the next measure pass.
 */
package com.lecloud.sdk.surfaceview.impl;

import android.content.Context;
import android.view.SurfaceView;

import com.lecloud.sdk.surfaceview.ISurfaceView;

/**
 * A Surface view used to draw the video.
 */
public class BaseSurfaceView extends SurfaceView implements ISurfaceView {

    public static final int DISPLAY_MODE_SMART_PARENT = 0;
    public static final int DISPLAY_MODE_SCALE_ZOOM = 1;
    public static final int DISPLAY_MODE_MATCH_PARENT = 2;
    public static final int DISPLAY_MODE_ORIGIN_SIZE = 3;
    public static final int DISPLAY_MODE_16_9 = 4;
    public static final int DISPLAY_MODE_4_3 = 5;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * -1 matches no mode, so it reaches the default branch and keeps the default size, the same as
     * DISPLAY_MODE_MATCH_PARENT.
     */
    private int mDisplayMode = -1;

    public BaseSurfaceView(Context context) {
        super(context);
    }

    public void onVideoSizeChanged(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // A zero dimension triggers no layout, and onMeasure ignores every mode until both are
        // positive.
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
        // getDefaultSize gives the parent's size for EXACTLY and AT_MOST, and the video size only
        // for UNSPECIFIED.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            switch (mDisplayMode) {
                case DISPLAY_MODE_SMART_PARENT: // 智能
                    // Shrinks the height only when the video is wider than the available box.
                    // Example: 1920x1080 in 1080x1920 gives 1080*1080/1920 = 607.
                    if (mVideoWidth * MeasureSpec.getSize(heightMeasureSpec) > MeasureSpec.getSize(widthMeasureSpec) * mVideoHeight) {
                        if (mVideoWidth * height > width * mVideoHeight) { // 按照宽计算缩放比例
                            height = width * mVideoHeight / mVideoWidth;
                        }
                    }
                    break;
                case DISPLAY_MODE_SCALE_ZOOM: // 按比例缩放到完整显示
                    // The cross products compare aspect ratios without division. Example: 1280x720
                    // in 1000x1000 gives 720000 against 1280000, so height = 1000*720/1280 = 562
                    // after integer truncation.
                    int calHeight = width * mVideoHeight;
                    int calWidth = height * mVideoWidth;

                    if (calWidth > calHeight) { // 按照宽计算缩放比例
                        height = width * mVideoHeight / mVideoWidth;
                    } else if (calWidth < calHeight) { // 按照高计算缩放比例
                        width = height * mVideoWidth / mVideoHeight;
                    }
                    break;
                case DISPLAY_MODE_16_9: // 16:9全屏
                    // Forces 16:9 whatever the video's own ratio. Example: 1080x1920 gives 9720 <
                    // 30720, so height = 1080*9/16 = 607.
                    if (width * 9 < height * 16) {
                        height = width * 9 / 16;
                    } else if (width * 9 > height * 16) {
                        width = height * 16 / 9;
                    }
                    break;
                case DISPLAY_MODE_4_3: // 4*3全屏
                    if (width * 3 < height * 4) {
                        height = width * 3 / 4;
                    } else if (width * 3 > height * 4) {
                        width = height * 4 / 3;
                    }
                    break;
                case DISPLAY_MODE_ORIGIN_SIZE: // 原始比例
                    // Uses the raw video size, ignoring the parent's limits, so it can overflow
                    // the parent.
                    width = mVideoWidth;
                    height = mVideoHeight;
                    break;
                default: // 全屏模式等保持默认尺寸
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
        // No requestLayout here, so a running view keeps its size until something else triggers a
        // layout.
        this.mDisplayMode = displayMode;
    }
}
