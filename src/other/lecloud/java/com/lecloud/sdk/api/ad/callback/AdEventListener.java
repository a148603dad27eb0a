/*
 * Callback contract that reports its ad type and receives ad events with Bundle extras.
 */
package com.lecloud.sdk.api.ad.callback;

import android.os.Bundle;

public interface AdEventListener {

    /**
     * 返回该事件发生的广告类型
     */
    int getAdType();

    /**
     * 接收各个广告事件
     */
    void onAdEvent(int type, Bundle extras);
}
