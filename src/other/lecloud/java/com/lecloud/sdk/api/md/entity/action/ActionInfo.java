/*
 * Holds one live activity: its ids and name, cover settings, play flags and the list of LiveInfo
 * streams it contains. It is filled either from a server JSON object by fromJson, or from a Parcel
 * when it is passed between Android components, and writeToParcel produces that Parcel. The Parcel
 * path carries every field. fromJson never reads coverConfig, businessline or showOnlinePeople, so
 * those keep null or false until a setter fills them. getLiveInfo and getLiveInfoById both read
 * the same lives list, which can be null.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONObject;

public class ActionInfo implements Parcelable {
    /**
     * Android uses this entry to rebuild single instances and arrays from a Parcel, and it hands
     * each instance to the protected Parcel constructor.
     */
    public static final Creator<ActionInfo> CREATOR = new Creator<ActionInfo>() {
        @Override
        public ActionInfo createFromParcel(Parcel parcel) {
            return new ActionInfo(parcel);
        }

        @Override
        public ActionInfo[] newArray(int size) {
            return new ActionInfo[size];
        }
    };
    private String activityId;
    private String activityName;
    private int activityState;
    private String ark;
    private String businessline;
    private CoverConfig coverConfig;
    private String coverImgUrl;
    private String customerId;
    private String description;
    private String errCode;
    private String errMsg;
    private int isNeedAd;
    private int liveNum;
    /**
     * Can be null, since fromJson stores whatever LiveInfo.fromJsonArray returns, so both lookup
     * methods check for null before using it.
     */
    private List<LiveInfo> lives;
    private int needFullView;
    private int needTimeShift;
    private int playMode;
    private String playerPageUrl;
    /**
     * Crosses a Parcel as one byte, 1 for true and 0 for false.
     */
    private boolean showOnlinePeople;

    public boolean isShowOnlinePeople() {
        return this.showOnlinePeople;
    }

    public void setShowOnlinePeople(boolean showOnlinePeople) {
        this.showOnlinePeople = showOnlinePeople;
    }

    /**
     * A Parcel has no field names, so the reads here must follow exactly the order writeToParcel
     * uses. Adding, removing or reordering a field on only one side shifts every later read and
     * fills fields with the wrong values.
     */
    protected ActionInfo(Parcel parcel) {
        this.errCode = parcel.readString();
        this.errMsg = parcel.readString();
        this.activityId = parcel.readString();
        this.activityName = parcel.readString();
        this.ark = parcel.readString();
        this.coverImgUrl = parcel.readString();
        this.description = parcel.readString();
        this.isNeedAd = parcel.readInt();
        this.liveNum = parcel.readInt();
        this.needFullView = parcel.readInt();
        this.needTimeShift = parcel.readInt();
        this.playMode = parcel.readInt();
        this.playerPageUrl = parcel.readString();
        // Pairs with writeTypedList and rebuilds each element through LiveInfo.CREATOR.
        this.lives = parcel.createTypedArrayList(LiveInfo.CREATOR);
        // The CoverConfig class loader is passed so the nested Parcelable's class can be found
        // while unmarshalling.
        this.coverConfig = parcel.readParcelable(CoverConfig.class.getClassLoader());
        this.businessline = parcel.readString();
        this.customerId = parcel.readString();
        // Any nonzero byte counts as true, although writeToParcel only ever writes 1 or 0.
        boolean showOnlinePeople = false;
        if (parcel.readByte() != (byte) 0) {
            showOnlinePeople = true;
        }
        this.showOnlinePeople = showOnlinePeople;
        this.activityState = parcel.readInt();
    }

    public ActionInfo() {
    }

    /**
     * optString and optInt return an empty string and 0 for a missing key, so absent fields never
     * throw. For example, a reply without "liveNum" gives liveNum 0 and an empty activityName.
     */
    public static ActionInfo fromJson(JSONObject jSONObject) {
        ActionInfo actionInfo = new ActionInfo();
        actionInfo.errCode = jSONObject.optString("errCode");
        actionInfo.errMsg = jSONObject.optString("errMsg");
        actionInfo.activityId = jSONObject.optString("activityId");
        actionInfo.activityName = jSONObject.optString("activityName");
        actionInfo.ark = jSONObject.optString("ark");
        actionInfo.coverImgUrl = jSONObject.optString("coverImgUrl");
        actionInfo.description = jSONObject.optString("description");
        actionInfo.isNeedAd = jSONObject.optInt("isNeedAd");
        actionInfo.liveNum = jSONObject.optInt("liveNum");
        actionInfo.needFullView = jSONObject.optInt("needFullView");
        actionInfo.needTimeShift = jSONObject.optInt("needTimeShift");
        actionInfo.playMode = jSONObject.optInt("playMode");
        actionInfo.playerPageUrl = jSONObject.optString("playerPageUrl");
        // optJSONArray gives null when "lives" is absent or is not an array, and that value is
        // passed straight to LiveInfo.fromJsonArray.
        actionInfo.lives = LiveInfo.fromJsonArray(jSONObject.optJSONArray("lives"));
        actionInfo.customerId = jSONObject.optString("customerId");
        actionInfo.activityState = jSONObject.optInt("activityState");
        return actionInfo;
    }

    public int getActivityState() {
        return this.activityState;
    }

    public String getErrCode() {
        return this.errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getActivityId() {
        return this.activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getArk() {
        return this.ark;
    }

    public void setArk(String ark) {
        this.ark = ark;
    }

    public String getCoverImgUrl() {
        return this.coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsNeedAd() {
        return this.isNeedAd;
    }

    public void setIsNeedAd(int isNeedAd) {
        this.isNeedAd = isNeedAd;
    }

    public int getLiveNum() {
        return this.liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public int getNeedFullView() {
        return this.needFullView;
    }

    public void setNeedFullView(int needFullView) {
        this.needFullView = needFullView;
    }

    public int getNeedTimeShift() {
        return this.needTimeShift;
    }

    public void setNeedTimeShift(int needTimeShift) {
        this.needTimeShift = needTimeShift;
    }

    public int getPlayMode() {
        return this.playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public String getPlayerPageUrl() {
        return this.playerPageUrl;
    }

    public void setPlayerPageUrl(String playerPageUrl) {
        this.playerPageUrl = playerPageUrl;
    }

    public CoverConfig getCoverConfig() {
        return this.coverConfig;
    }

    public void setCoverConfig(CoverConfig coverConfig) {
        this.coverConfig = coverConfig;
    }

    public String getBusinessline() {
        return this.businessline;
    }

    public void setBusinessline(String businessline) {
        this.businessline = businessline;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public List<LiveInfo> getLiveInfos() {
        return this.lives;
    }

    public void setLiveInfos(List<LiveInfo> lives) {
        this.lives = lives;
    }

    /**
     * Returns null only when there are no streams. Otherwise i must be between 0 and size minus 1,
     * because it goes straight to List.get. With two streams, getLiveInfo(1) returns the second.
     */
    public LiveInfo getLiveInfo(int i) {
        if (this.lives == null || this.lives.size() == 0) {
            return null;
        }
        return this.lives.get(i);
    }

    /**
     * A linear scan that returns the first stream whose id equals liveId, so when two entries
     * share an id the earlier one wins. It returns null when nothing matches or the list is null.
     */
    public LiveInfo getLiveInfoById(String liveId) {
        if (this.lives != null) {
            for (LiveInfo liveInfo : this.lives) {
                if (liveInfo.getLiveId().equals(liveId)) {
                    return liveInfo;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Lists every field, and the nested lives and coverConfig appear through their own
        // toString.
        return "ActionInfo{errCode='" + this.errCode + '\'' + ", errMsg='" + this.errMsg + '\'' + ", activityId='" + this.activityId + '\'' + ", activityName='" + this.activityName + '\'' + ", ark='" + this.ark + '\'' + ", coverImgUrl='" + this.coverImgUrl + '\'' + ", description='" + this.description + '\'' + ", isNeedAd=" + this.isNeedAd + ", liveNum=" + this.liveNum + ", needFullView=" + this.needFullView + ", needTimeShift=" + this.needTimeShift + ", playMode=" + this.playMode + ", playerPageUrl='" + this.playerPageUrl + '\'' + ", lives=" + this.lives + ", coverConfig=" + this.coverConfig + ", businessline='" + this.businessline + '\'' + ", customerId='" + this.customerId + '\'' + ", showOnlinePeople=" + this.showOnlinePeople + ", activityState=" + this.activityState + '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Changing any line here means making the same change in the Parcel constructor, field for
     * field.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.errCode);
        parcel.writeString(this.errMsg);
        parcel.writeString(this.activityId);
        parcel.writeString(this.activityName);
        parcel.writeString(this.ark);
        parcel.writeString(this.coverImgUrl);
        parcel.writeString(this.description);
        parcel.writeInt(this.isNeedAd);
        parcel.writeInt(this.liveNum);
        parcel.writeInt(this.needFullView);
        parcel.writeInt(this.needTimeShift);
        parcel.writeInt(this.playMode);
        parcel.writeString(this.playerPageUrl);
        // writeTypedList records a length marker first, so a null list comes back as null from
        // createTypedArrayList.
        parcel.writeTypedList(this.lives);
        parcel.writeParcelable(this.coverConfig, flags);
        parcel.writeString(this.businessline);
        parcel.writeString(this.customerId);
        parcel.writeByte((byte) (this.showOnlinePeople ? 1 : 0));
        parcel.writeInt(this.activityState);
    }
}
