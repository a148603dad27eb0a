package com.lecloud.sdk.pano.base;

import android.content.Context;
import android.util.AttributeSet;

import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.letv.pano.LvrView;

/**
 * Adapts LvrView to ISurfaceView so a pano view can be handed around wherever a player surface
 * view is expected. It is tagged "panoview", so BaseVideoView leaves its surface to the renderer.
 */
public class BasePanoSurfaceView extends LvrView implements ISurfaceView {

    public BasePanoSurfaceView(Context context) {
        super(context);
        setTag("panoview");
    }

    public BasePanoSurfaceView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        setTag("panoview");
    }

}
