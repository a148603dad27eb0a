package com.lecloud.sdk.listener;

import android.os.Bundle;

/**
 * 订阅广告信息
 *
 */
public interface AdListener {
    /**
     * @param state         广告状态码
     */
    public void onAdEvent(int state,Bundle bundle);
    
    /**
     * 获取广告播放器当前播放时间
     */
    public int getCurADPlayerCurTime();
    

}
