/*
 * Callback the host app implements to receive view state events, each as an int type with a Bundle
 * of details, and to choose one definition from the offered rates.
 */
package com.lecloud.sdk.videoview;

import android.os.Bundle;

import java.util.LinkedHashMap;

public abstract interface VideoViewListener {

    public void onStateResult(int type, Bundle result);

    /**
     * @param videoRateList
     * @return definition 播放器选择的清晰度,规则是和videoRateList中的key一一对应, 如果不一致宿主dev需要自行适配
     */
    String onGetVideoRateList(LinkedHashMap<String, String> videoRateList);
}
