/*
 * Widens the video holder so that callers can reach the full SaaS play reply as a CPVideo.
 */
package com.letv.android.client.cp.sdk.api.md.entity.vod;

import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.letv.android.client.cp.sdk.api.md.entity.vod.cp.CPVideo;

/**
 * A playable video from the SaaS play service, which also gives the whole reply.
 */
public interface CPVideoHolder extends VideoHolder {
    CPVideo getSaasVideo();
}
