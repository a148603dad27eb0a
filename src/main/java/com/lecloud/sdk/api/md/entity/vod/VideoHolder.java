/*
 * Gives player code a single view of a playable on-demand video, whatever its source. It exposes
 * quality choices by vtype, the URL for a vtype, cover and panorama settings, identifiers and
 * several integer settings. getVtypes and getDefaultVtype supply the vtype keys that getUrl
 * accepts, and getCloudVideo exposes the concrete cloud Video.
 */
package com.lecloud.sdk.api.md.entity.vod;

import com.lecloud.sdk.api.md.entity.action.CoverConfig;
import com.lecloud.sdk.api.md.entity.vod.cloud.Video;

import java.util.LinkedHashMap;

public interface VideoHolder {
    LinkedHashMap<String, String> getVtypes();

    String getUrl(String vtype);

    String getDefaultVtype();

    String getTitle();

    boolean isDownload();

    CoverConfig getCoverConfig();

    boolean isPano();

    /**
     * The server's panorama flag: "1" for a panorama video.
     */
    String getPa();

    Video getCloudVideo();

    String getArk();

    String getVideoDuration();

    String getVideoId();

    String getAutoPlay();

    String getUserId();

    String getCid();

    String getPid();

    String getUU();

    String getVU();

    String getBusinessline();

    int getNeedbuy();

    int getTryLookTime();

    int getSspid();

    int getPreSlotid();

    int getPauseSlotid();

    int getMowner();

}
