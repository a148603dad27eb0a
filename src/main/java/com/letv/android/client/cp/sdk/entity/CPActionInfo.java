/*
 * Holds the live activity description returned by the cp interface and adds an ad-platform block
 * (SspadInfo) to the inherited live-auth fields. Instances come either from fromJson, which maps
 * the JSON keys onto the inherited fields, or from a Parcel through CREATOR. The Parcel route
 * reads the fields back in exactly the order writeToParcel writes them. The ad helpers use the
 * parsed SspadInfo to return the platform id and the "PRE" slot id, and fall back to 0 when
 * nothing matches.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lecloud.sdk.api.md.entity.action.ActionDataInfo;
import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.CoverConfig;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * description：cp接口实体
 */
public class CPActionInfo extends ActionLiveAuthInfo implements Parcelable {


    /**
     * Android uses this to rebuild instances passed in Parcels; it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<CPActionInfo> CREATOR = new Creator<CPActionInfo>() {
        @Override
        public CPActionInfo createFromParcel(Parcel in) {
            return new CPActionInfo(in);
        }

        @Override
        public CPActionInfo[] newArray(int size) {
            return new CPActionInfo[size];
        }
    };
    private SspadInfo sspadInfo;


    public CPActionInfo() {
    }


    /**
     * Reads the fields in the same sequence writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later read. showOnlinePeople
     * travels as a byte, and any non-zero value is read back as true.
     */
    protected CPActionInfo(Parcel in) {
        super();
        errCode = in.readString();
        errMsg = in.readString();
        activityId = in.readString();
        activityName = in.readString();
        ark = in.readString();
        coverImgUrl = in.readString();
        description = in.readString();
        isNeedAd = in.readInt();
        liveNum = in.readInt();
        needFullView = in.readInt();
        needTimeShift = in.readInt();
        playMode = in.readInt();
        playerPageUrl = in.readString();
        lives = in.createTypedArrayList(LiveInfo.CREATOR);
        coverConfig = in.readParcelable(CoverConfig.class.getClassLoader());
        businessline = in.readString();
        customerId = in.readString();
        showOnlinePeople = in.readByte() != 0;
        activityState = in.readInt();
        mActivityBeginTime = in.readString();
        data = in.readParcelable(ActionDataInfo.class.getClassLoader());
	    sspadInfo = in.readParcelable(SspadInfo.class.getClassLoader());
    }

    /**
     * Several JSON keys differ from the field names: lvId fills activityId, lvName fills
     * activityName, lvState fills activityState, beginTime fills mActivityBeginTime and sspAd
     * fills sspadInfo. Missing string keys become empty strings and missing int keys become 0
     * through optString and optInt. coverConfig, businessline and showOnlinePeople are not set
     * here.
     */
    public static CPActionInfo fromJson(JSONObject json) {
        CPActionInfo mActionInfo = new CPActionInfo();
        mActionInfo.errCode = json.optString("errCode");
        mActionInfo.errMsg = json.optString("errMsg");
        mActionInfo.activityId = json.optString("lvId");
        mActionInfo.activityName = json.optString("lvName");
        mActionInfo.ark = json.optString("ark");
        mActionInfo.coverImgUrl = json.optString("coverImgUrl");
        mActionInfo.description = json.optString("description");
        mActionInfo.isNeedAd = json.optInt("isNeedAd");
        mActionInfo.liveNum = json.optInt("liveNum");
        mActionInfo.needFullView = json.optInt("needFullView");
        mActionInfo.needTimeShift = json.optInt("needTimeShift");
        mActionInfo.playMode = json.optInt("playMode");
        mActionInfo.playerPageUrl = json.optString("playerPageUrl");
        mActionInfo.lives = LiveInfo.fromJsonArray(json.optJSONArray("lives"));
        mActionInfo.customerId = json.optString("customerId");
        mActionInfo.activityState = json.optInt("lvState");
        mActionInfo.mActivityBeginTime = json.optString("beginTime");
        // data is assigned only when the key holds a JSON object; otherwise the field keeps the
        // value the new instance already has.
        if (json.optJSONObject("data") != null) {
            mActionInfo.data = ActionDataInfo.fromJson(json.optJSONObject("data"));
        }
        mActionInfo.sspadInfo = SspadInfo.fromJson(json.optJSONObject("sspAd"));
        return mActionInfo;
    }

    /**
     * 获取广告平台id
     *
     * @return
     */
    public int getSspid() {
        // Returns 0 when no ad block was parsed or unparcelled.
        SspadInfo sspadInfo = getSspadInfo();
        if (sspadInfo != null) {
            return sspadInfo.getSspid();
        }
        return 0;
    }


    /**
     * 获取片前广告位id
     *
     * @return
     */
    public int getPreSlotid() {
        return getSlotidByType("PRE");
    }


    /**
     * 根据广告位获取slotid
     *
     * @param adzoneType
     * @return
     */
    private int getSlotidByType(String adzoneType) {
        // Scans the slots in list order and returns the slot id of the first entry whose adzone
        // type equals the requested one exactly, case included. With slots [MID:5, PRE:7], a
        // request for PRE returns 7. Returns 0 when there is no ad block or no match.
        SspadInfo sspadInfo = getSspadInfo();
        if (sspadInfo != null) {
            List<SlotsInfo> slotsList = sspadInfo.getmSlotsList();
            for (SlotsInfo info : slotsList) {
                if (adzoneType.equals(info.getAdzoneType())) {
                    return info.getSlotid();
                }
            }
        }
        return 0;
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

	public SspadInfo getSspadInfo() {
		return sspadInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(errCode);
		dest.writeString(errMsg);
		dest.writeString(activityId);
		dest.writeString(activityName);
		dest.writeString(ark);
		dest.writeString(coverImgUrl);
		dest.writeString(description);
		dest.writeInt(isNeedAd);
		dest.writeInt(liveNum);
		dest.writeInt(needFullView);
		dest.writeInt(needTimeShift);
		dest.writeInt(playMode);
		dest.writeString(playerPageUrl);
		dest.writeTypedList(lives);
		dest.writeParcelable(coverConfig, flags);
		dest.writeString(businessline);
		dest.writeString(customerId);
		// Written as 1 or 0 so the Parcel constructor can read it back with readByte.
		dest.writeByte(showOnlinePeople ? (byte) 1:0);
		dest.writeInt(activityState);
		dest.writeString(mActivityBeginTime);
		// writeParcelable accepts null and the matching readParcelable then returns null, so data
		// and sspadInfo may be absent on either side.
		dest.writeParcelable(data, flags);
		dest.writeParcelable(sspadInfo, flags);
	}
}
