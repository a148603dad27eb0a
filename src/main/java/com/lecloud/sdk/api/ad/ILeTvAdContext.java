/*
 * Holds the request parameters for one ad fetch, read by LeTvAd and its requests. It supplies the
 * context used for requests and event sending, the zone type that picks the pre-roll ("2") or
 * pause ("6") flow, and the video URL sent with the combine step.
 */
package com.lecloud.sdk.api.ad;

import android.content.Context;

/**
 * LeTvAd sends P1, P2 and P3 as p1, p2 and p3 during init.
 */
public interface ILeTvAdContext extends IAdContext{
	
	public static final String VERSION = "4.0";
	
	public static final int P1 = 3;
	
	public static final int P2 = 32;
	
	public static final int P3 = 322;

    public Context getContext();
	
	public void setContext(Context context);
	
	public String getArkId();
	
	public void setArkId(String arkId);
	
	public String getVid();
	
	public void setVid(String vid);
	
	public String getVlen();
	
	public void setVlen(String vlen);
	
	public String getSid();
	
	public void setSid(String sid);
	
	public String getExt();
	
	public void setExt(String ext);
	
	public String getVideoUrl();
	
	public void setVideoUrl(String vl);
	
	public int getAdReqType();
	
	public void setAdReqType(int adReqType);
	
	public String getSspid();
	
	public void setSspid(String sspid);
	
	public String getSlotid();
	
	public void setSlotid(String slotId);
	
	/**
	 * LeTvAd compares this value with "2" and "6"; a null or empty value makes getAdData report an
	 * AD_INIT failure.
	 */
	public String getAdZoneType();
	
	public void setAdZoneType(String adZoneType);

	void setCid(String cid);

	String getCid();

	void setPid(String pid);
    public String getPid();

    void setMowner(int mowner);

    int getMowner();
	//广告请求类型
	public static final int REQ_VOD = 1;
	
	public static final int REQ_LIVE = 2;
	
	public static final int REQ_LOOP = 3;
	
	public static final int REQ_OFFLINE = 4;
	
}
