/*
 * Carries the values of one ad request as settable fields behind ILeTvAdContext: a Context, ids
 * such as arkId, vid, sid, cid and pid, the video length and URL, the ssp slot settings, the
 * request type and mowner. Callers fill it through the setters and read it back through the
 * getters. Each setter only overwrites its own field and no field depends on another, so the order
 * of calls does not matter. The class and every accessor are final, so subclassing cannot change
 * how they behave.
 */
package com.lecloud.sdk.api.ad.iml;

import android.content.Context;

import com.lecloud.sdk.api.ad.ILeTvAdContext;

/**
 * Plain mutable holder with no validation or defaults. Getters return null, or 0 for adReqType,
 * until set. Nothing is synchronized.
 */
public final class LeTvAdContext implements ILeTvAdContext {

    /**
     * The Context is held by reference, so this object keeps it reachable for as long as the
     * object itself is.
     */
    private Context context;
    private String arkId;
    private String vid;
    /**
     * vlen is kept as text, so no number format is checked when it is set.
     */
    private String vlen;
    private String sid;
    private String ext;
    /**
     * Stays 0, which matches none of the REQ_ values, until setAdReqType is called.
     */
    private int adReqType;
    private String videoUrl;
    private String sspid;
    private String slotid;
    private String adZoneType;
    private String cid;
    private String pid;
    /**
     * Like adReqType, mowner reads 0 until it is set.
     */
    private int mowner;

    @Override
    public final String getArkId() {
        return arkId;
    }

    @Override
    public final void setArkId(String arkId) {
        this.arkId = arkId;
    }

    @Override
    public final String getVid() {
        return vid;
    }

    @Override
    public final void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public final String getVlen() {
        return vlen;
    }

    @Override
    public final void setVlen(String vlen) {
        this.vlen = vlen;
    }

    @Override
    public final String getSid() {
        return sid;
    }

    @Override
    public final void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public final String getExt() {
        return ext;
    }

    @Override
    public final void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public final String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public final int getAdReqType() {
        return adReqType;
    }

    /**
     * Any int is stored as given; nothing here checks it against the request type constants.
     */
    @Override
    public final void setAdReqType(int adReqType) {
        this.adReqType = adReqType;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public final String getSspid() {
        return sspid;
    }

    @Override
    public final void setSspid(String sspid) {
        this.sspid = sspid;
    }

    @Override
    public final String getSlotid() {
        // The ssp fields sspid, slotid and adZoneType are plain strings that are stored unchecked.
        return slotid;
    }

    @Override
    public final void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    @Override
    public final String getAdZoneType() {
        return adZoneType;
    }

    @Override
    public final void setAdZoneType(String adZoneType) {
        this.adZoneType = adZoneType;
    }

    @Override
    public final String getCid() {
        return cid;
    }

    @Override
    public final void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public final String getPid() {
        return pid;
    }

    @Override
    public final void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public final int getMowner() {
        return mowner;
    }

    @Override
    public final void setMowner(int mowner) {
        this.mowner = mowner;
    }
}
