/*
 * Holds one live activity as the server returns it. fromJson fills most fields from a JSONObject,
 * and the object moves between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, because Parcel data carries
 * no field names. The nested LiveInfo list and CoverConfig are parcelled through their own CREATOR
 * and writeToParcel. Lookups by index or by live id search the lives list that
 * LiveInfo.fromJsonArray builds.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ActionInfo implements Parcelable {
    protected String errCode;
    protected String errMsg;
    protected String activityId;
    protected String activityName;
    protected String ark;
    protected String coverImgUrl;
    protected String description;
    protected int    isNeedAd;
    protected int    liveNum;
    protected int    needFullView;
    protected int    needTimeShift;
    protected int    playMode;
    protected String    playerPageUrl;
    /**
     * fromJson fills this with an empty list, not null, when the JSON has no lives array. It is
     * null on an object from the default constructor until setLiveInfos is called.
     */
    protected List<LiveInfo> lives;
    protected CoverConfig coverConfig;
    protected String businessline;
    protected String customerId;
    /**
     * fromJson does not read this, so a freshly parsed object has false until the setter or a
     * parcel sets it.
     */
    protected boolean showOnlinePeople;

    public String getmActivityBeginTime() {
        return mActivityBeginTime;
    }

    protected String mActivityBeginTime;//活动开始时间

    public int getActivityState() {
        return activityState;
    }

    /**
     * Parsed from the JSON key lvState, and 0 when that key is missing.
     */
    protected  int activityState;


    public boolean isShowOnlinePeople() {
        return showOnlinePeople;
    }

    public void setShowOnlinePeople(boolean showOnlinePeople) {
        this.showOnlinePeople = showOnlinePeople;
    }

    public ActionInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field here without the same change there shifts every later value. The boolean is rebuilt
     * from one byte, where any nonzero value means true.
     */
    protected ActionInfo(Parcel in) {
        this.errCode = in.readString();
        this.errMsg = in.readString();
        this.activityId = in.readString();
        this.activityName = in.readString();
        this.ark = in.readString();
        this.coverImgUrl = in.readString();
        this.description = in.readString();
        this.isNeedAd = in.readInt();
        this.liveNum = in.readInt();
        this.needFullView = in.readInt();
        this.needTimeShift = in.readInt();
        this.playMode = in.readInt();
        this.playerPageUrl = in.readString();
        this.lives = in.createTypedArrayList(LiveInfo.CREATOR);
        this.coverConfig = in.readParcelable(CoverConfig.class.getClassLoader());
        this.businessline = in.readString();
        this.customerId = in.readString();
        this.showOnlinePeople = in.readByte() != 0;
        this.activityState = in.readInt();
        this.mActivityBeginTime = in.readString();
    }

    /**
     * Maps server keys onto fields, some of them under other names: lvId to activityId, lvName to
     * activityName, lvState to activityState and beginTime to mActivityBeginTime. optString and
     * optInt return "" and 0 for missing keys, and a null object argument throws. coverConfig,
     * businessline and showOnlinePeople are not read and keep their defaults.
     */
    public static ActionInfo fromJson(JSONObject object) {
        ActionInfo actionInfo = new ActionInfo();
        actionInfo.errCode = object.optString("errCode");
        actionInfo.errMsg = object.optString("errMsg");
        actionInfo.activityId = object.optString("lvId");
        actionInfo.activityName = object.optString("lvName");
        actionInfo.ark = object.optString("ark");
        actionInfo.coverImgUrl = object.optString("coverImgUrl");
        actionInfo.description = object.optString("description");
        actionInfo.isNeedAd = object.optInt("isNeedAd");
        actionInfo.liveNum = object.optInt("liveNum");
        actionInfo.needFullView = object.optInt("needFullView");
        actionInfo.needTimeShift = object.optInt("needTimeShift");
        actionInfo.playMode = object.optInt("playMode");
        actionInfo.playerPageUrl = object.optString("playerPageUrl");
        actionInfo.lives = LiveInfo.fromJsonArray(object.optJSONArray("lives"));
        actionInfo.customerId = object.optString("customerId");
        actionInfo.activityState  = object.optInt("lvState");
        actionInfo.mActivityBeginTime  = object.optString("beginTime");
        return actionInfo;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getArk() {
        return ark;
    }

    public void setArk(String ark) {
        this.ark = ark;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsNeedAd() {
        return isNeedAd;
    }

    public void setIsNeedAd(int isNeedAd) {
        this.isNeedAd = isNeedAd;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public int getNeedFullView() {
        return needFullView;
    }

    public void setNeedFullView(int needFullView) {
        this.needFullView = needFullView;
    }

    public int getNeedTimeShift() {
        return needTimeShift;
    }

    public void setNeedTimeShift(int needTimeShift) {
        this.needTimeShift = needTimeShift;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int mode) {
        this.playMode = mode;
    }

    public String getPlayerPageUrl() {
        return playerPageUrl;
    }

    public void setPlayerPageUrl(String playerPageUrl) {
        this.playerPageUrl = playerPageUrl;
    }

    public CoverConfig getCoverConfig() {
        return coverConfig;
    }

    public void setCoverConfig(CoverConfig coverConfig) {
        this.coverConfig = coverConfig;
    }

    public String getBusinessline() {
        return businessline;
    }

    public void setBusinessline(String businessline) {
        this.businessline = businessline;
    }

    public String getCustomerId() {
        return customerId;
    }

    public List<LiveInfo> getLiveInfos() {
        return lives;
    }

    public void setLiveInfos(List<LiveInfo> lives) {
        this.lives = lives;
    }

    /**
     * Returns null when lives is null or empty. Otherwise the index goes straight to List.get, so
     * a position below 0, or at or past the size, throws IndexOutOfBoundsException. For example,
     * with two lives, position 1 returns the second and position 2 throws.
     */
    public LiveInfo getLiveInfo(int position) {
        if (lives == null || lives.size() == 0) return null;
        return lives.get(position);
    }

    /**
     * Searches the list in order and returns the first live whose id equals liveId, or null when
     * none matches or lives is null. Ids parsed by fromJson are never null, because optString
     * returns "" for a missing key.
     */
    public LiveInfo getLiveInfoById(String liveId) {
        if (lives != null) {
            for (LiveInfo live : lives) {
                if (live.getLiveId().equals(liveId)) {
                    return live;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "ActionInfo{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", activityId='" + activityId + '\'' +
                ", activityName='" + activityName + '\'' +
                ", ark='" + ark + '\'' +
                ", coverImgUrl='" + coverImgUrl + '\'' +
                ", description='" + description + '\'' +
                ", isNeedAd=" + isNeedAd +
                ", liveNum=" + liveNum +
                ", needFullView=" + needFullView +
                ", needTimeShift=" + needTimeShift +
                ", playMode=" + playMode +
                ", playerPageUrl='" + playerPageUrl + '\'' +
                ", lives=" + lives +
                ", coverConfig=" + coverConfig +
                ", businessline='" + businessline + '\'' +
                ", customerId='" + customerId + '\'' +
                ", showOnlinePeople=" + showOnlinePeople +
                ", activityState=" + activityState +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, with the boolean sent as one
     * byte, 1 or 0. writeTypedList sends each LiveInfo through its own writeToParcel, and flags
     * are passed down to coverConfig.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errCode);
        dest.writeString(this.errMsg);
        dest.writeString(this.activityId);
        dest.writeString(this.activityName);
        dest.writeString(this.ark);
        dest.writeString(this.coverImgUrl);
        dest.writeString(this.description);
        dest.writeInt(this.isNeedAd);
        dest.writeInt(this.liveNum);
        dest.writeInt(this.needFullView);
        dest.writeInt(this.needTimeShift);
        dest.writeInt(this.playMode);
        dest.writeString(this.playerPageUrl);
        dest.writeTypedList(this.lives);
        dest.writeParcelable(this.coverConfig, flags);
        dest.writeString(this.businessline);
        dest.writeString(this.customerId);
        dest.writeByte(this.showOnlinePeople ? (byte) 1 : (byte) 0);
        dest.writeInt(this.activityState);
        dest.writeString(this.mActivityBeginTime);
    }

    /**
     * Android looks up this static field to rebuild ActionInfo objects and arrays from a Parcel
     * through the Parcel constructor.
     */
    public static final Creator<ActionInfo> CREATOR = new Creator<ActionInfo>() {
        @Override
        public ActionInfo createFromParcel(Parcel source) {
            return new ActionInfo(source);
        }

        @Override
        public ActionInfo[] newArray(int size) {
            return new ActionInfo[size];
        }
    };
}
