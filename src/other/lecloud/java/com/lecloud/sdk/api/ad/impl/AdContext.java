/*
 * Holds the parameters of an ad request as a mutable bean behind ILeTvAdContext. Each getter
 * returns exactly what its setter last stored, with no validation, defaults or derived values.
 * LeTvAdController passes an instance to its ad data request and reads the video URL back when it
 * builds the combine request.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;

import com.lecloud.sdk.api.ad.ILeTvAdContext;

public final class AdContext implements ILeTvAdContext {
    /**
     * String fields start as null and adReqType starts at 0 until set, so readers must handle
     * unset values.
     */
    private String arkId;
    private String vid;
    private String vlen;
    private String sid;
    private String ext;
    private int adReqType;
    private Context context;
    private String videoUrl;

    /** {@inheritDoc} */
    @Override
    public final String getArkId() {
        return arkId;
    }

    /** {@inheritDoc} */
    @Override
    public final void setArkId(String arkId) {
        this.arkId = arkId;
    }

    /** {@inheritDoc} */
    @Override
    public final String getVid() {
        return vid;
    }

    /** {@inheritDoc} */
    @Override
    public final void setVid(String vid) {
        this.vid = vid;
    }

    /** {@inheritDoc} */
    @Override
    public final String getVlen() {
        return vlen;
    }

    /** {@inheritDoc} */
    @Override
    public final void setVlen(String vlen) {
        this.vlen = vlen;
    }

    /** {@inheritDoc} */
    @Override
    public final String getSid() {
        return sid;
    }

    /** {@inheritDoc} */
    @Override
    public final void setSid(String sid) {
        this.sid = sid;
    }

    /** {@inheritDoc} */
    @Override
    public final String getExt() {
        return ext;
    }

    /** {@inheritDoc} */
    @Override
    public final void setExt(String ext) {
        this.ext = ext;
    }

    /** {@inheritDoc} */
    @Override
    public final String getVideoUrl() {
        return videoUrl;
    }

    /** {@inheritDoc} */
    @Override
    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** {@inheritDoc} */
    @Override
    public final int getAdReqType() {
        return adReqType;
    }

    /** {@inheritDoc} */
    @Override
    public final void setAdReqType(int adReqType) {
        this.adReqType = adReqType;
    }

    /** {@inheritDoc} */
    @Override
    public final Context getContext() {
        return context;
    }

    /** {@inheritDoc} */
    @Override
    public final void setContext(Context context) {
        // The reference is kept as given for as long as this object lives.
        this.context = context;
    }
}
