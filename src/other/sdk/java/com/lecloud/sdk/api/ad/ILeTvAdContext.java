/*
 * Request context for an ad call: a version string, request-type codes and fixed integer
 * constants, plus getter and setter pairs for the ids, length, extension, video URL, request type
 * and Android context carried with it.
 */
package com.lecloud.sdk.api.ad;

import android.content.Context;

public interface ILeTvAdContext extends IAdContext {

    public static final String VERSION = "4.0";

    /**
     * The four REQ_ codes are distinct ints from 1 to 4, matching the int type that getAdReqType
     * and setAdReqType carry.
     */
    public static final int REQ_VOD = 1;

    public static final int REQ_LIVE = 2;

    public static final int REQ_LOOP = 3;

    public static final int REQ_OFFLINE = 4;

    public static final int P1 = 3;

    public static final int P2 = 32;//固定

    public static final int P3 = 322;//固定

    public abstract String getArkId();

    public abstract void setArkId(String arkId);

    public abstract String getVid();

    public abstract void setVid(String vid);

    public abstract String getVlen();

    public abstract void setVlen(String vlen);

    public abstract String getSid();

    public abstract void setSid(String sid);

    public abstract String getExt();

    public abstract void setExt(String ext);

    public abstract String getVideoUrl();

    public abstract void setVideoUrl(String videoUrl);

    public abstract int getAdReqType();

    public abstract void setAdReqType(int adReqType);

    public Context getContext();

    public abstract void setContext(Context context);
}
