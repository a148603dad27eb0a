/*
 * Parses one live broadcast's JSON description into read-only fields and lets the result be passed
 * in a Parcel. fromJson and the Parcel constructor are the only paths that fill the fields; the
 * public no-arg constructor leaves them all at default values. The stream list drives three
 * lookups: the vtype map, the default vtype and the stream id for a vtype. The integer playType
 * picks the transport, where 0 leaves the HLS choice to the caller, 1 means RTMP, 2 forces HLS and
 * 3 means HTTP-FLV. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class LiveInfo implements Parcelable {
    private String errCode;
    private String errMsg;
    private String liveId;
    private String title;
    private int abTimeShift;
    private String customerId;
    private String liveBeginTime;
    private String liveStartTime;
    private int playAd;
    private long timestamp;
    private List<Stream> streams;
    private int playType;
    private int activityState;

    public LiveInfo() {

    }

    /**
     * The opt accessors never throw on a missing key: an absent string becomes "" and an absent
     * number becomes 0. So a response without "playType" reads as 0, and the HLS decision falls to
     * the caller's default.
     */
    public static LiveInfo fromJson(JSONObject json) {
        LiveInfo mLiveInfo = new LiveInfo();
        mLiveInfo.errCode = json.optString("errCode");
        mLiveInfo.errMsg = json.optString("errMsg");
        mLiveInfo.liveId = json.optString("liveId");
        mLiveInfo.title = json.optString("title");
        mLiveInfo.abTimeShift = json.optInt("abTimeShift");
        mLiveInfo.customerId = json.optString("customerId");
        mLiveInfo.liveStartTime = json.optString("liveStartTime");
        mLiveInfo.liveBeginTime = json.optString("liveBeginTime");
        mLiveInfo.playAd = json.optInt("playAd");
        mLiveInfo.timestamp = json.optLong("timestamp");
        // optJSONArray gives null when "streams" is missing or is not an array, and that null is
        // what Stream.fromJsonArray receives.
        mLiveInfo.streams = (Stream.fromJsonArray(json.optJSONArray("streams")));
        mLiveInfo.playType = json.optInt("playType");
        mLiveInfo.activityState = json.optInt("activityState");
        return mLiveInfo;
    }

    /**
     * Maps each stream's rate type to its rate name in stream order, and a null list gives an
     * empty map. If two streams share a rate type, the key keeps its first position but takes the
     * later name.
     */
    public LinkedHashMap<String, String> getVtypes() {
        LinkedHashMap<String, String> vtypes = new LinkedHashMap<String, String>();
        if (streams != null) {
            for (Stream stream : streams) {
                vtypes.put(stream.getRateType(), stream.getRateName());
            }
            return vtypes;
        } else {
            return vtypes;
        }
    }

    /**
     * Requires a non-null, non-empty stream list, because it reads index 0 with no guard, unlike
     * getVtypes.
     */
    public String getDefaultVtype() {
        return streams.get(0).getRateType();
    }

    public int getPlayType() {
        return playType;
    }

    /**
     * Examples: playType 0 with defaultHlsEnable true gives true, playType 2 gives true whatever
     * the argument, and playType 1 or 3 gives false.
     */
    public boolean playTypeHls(boolean defaultHlsEnable) {
        if (playType == 0) {
            return defaultHlsEnable;
        } else if (playType == 2) {
            return true;
        }
        return false;
    }

    public boolean playTypeRtmp() {
        if (playType == 1) {
            return true;
        }
        return false;
    }
    //flv格式
    public boolean playTypeHttpFlv(){
        if(playType == 3){
            return true;
        }
        return false;
    }

    public int getActivityState() {
        return activityState;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public int getAbTimeShift() {
        return abTimeShift;
    }

    /**
     * Only the exact value 1 enables time shift, so 0, 2 or a missing key all give false.
     */
    public boolean enableTimeShift() {
        return abTimeShift == 1;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getLiveBeginTime() {
        return liveBeginTime;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public int getPlayAd() {
        return playAd;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null vtype matches a stream whose rate type
     * is null. The first match wins, and the method returns null when there is no match or no
     * list.
     */
    public String getStreamIdByVtype(String vtype) {
        if (streams != null) {
            for (Stream stream : streams) {
                if (TextUtils.equals(vtype, stream.getRateType())) {
                    return stream.getStreamId();
                }
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errCode);
        dest.writeString(this.errMsg);
        dest.writeString(this.liveId);
        dest.writeString(this.title);
        dest.writeInt(this.abTimeShift);
        dest.writeString(this.customerId);
        dest.writeString(this.liveBeginTime);
        dest.writeString(this.liveStartTime);
        dest.writeInt(this.playAd);
        dest.writeLong(this.timestamp);
        dest.writeTypedList(this.streams);
        dest.writeInt(this.playType);
        dest.writeInt(this.activityState);
    }

    /**
     * Reads the fields in exactly the write order; changing only one side shifts every later
     * field.
     */
    protected LiveInfo(Parcel in) {
        this.errCode = in.readString();
        this.errMsg = in.readString();
        this.liveId = in.readString();
        this.title = in.readString();
        this.abTimeShift = in.readInt();
        this.customerId = in.readString();
        this.liveBeginTime = in.readString();
        this.liveStartTime = in.readString();
        this.playAd = in.readInt();
        this.timestamp = in.readLong();
        this.streams = in.createTypedArrayList(Stream.CREATOR);
        this.playType = in.readInt();
        this.activityState = in.readInt();
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
