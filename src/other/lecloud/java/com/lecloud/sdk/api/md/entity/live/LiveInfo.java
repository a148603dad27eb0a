/*
 * Parses a live broadcast's details, including error code and message, time-shift flag, ad flag,
 * play type and activity state, plus its list of Stream entries. The stream list comes from
 * Stream.fromJsonArray, so it holds only streams that are playing. Lookups map a stream's rate
 * type to its rate name or stream id. The same data can move through a Parcel, in the order
 * writeToParcel sets.
 */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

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
    private String liveStartTime;
    private String liveBeginTime;
    private int playAd;
    private long timestamp;
    private int playType;
    private int activityState;
    private List<Stream> streams;

    public LiveInfo() {
    }

    /**
     * Reads in writeToParcel's order, which is not the field declaration order. liveBeginTime
     * comes before liveStartTime, and streams come before playType and activityState. Reordering
     * only one side would put values into the wrong fields without any error.
     */
    protected LiveInfo(Parcel in) {
        errCode = in.readString();
        errMsg = in.readString();
        liveId = in.readString();
        title = in.readString();
        abTimeShift = in.readInt();
        customerId = in.readString();
        liveBeginTime = in.readString();
        liveStartTime = in.readString();
        playAd = in.readInt();
        timestamp = in.readLong();
        streams = in.createTypedArrayList(Stream.CREATOR);
        playType = in.readInt();
        activityState = in.readInt();
    }

    /**
     * Missing keys give "" or 0. streams comes from Stream.fromJsonArray, which returns a list
     * even for a missing array.
     */
    public static LiveInfo fromJson(JSONObject obj) {
        LiveInfo info = new LiveInfo();
        info.errCode = obj.optString("errCode");
        info.errMsg = obj.optString("errMsg");
        info.liveId = obj.optString("liveId");
        info.title = obj.optString("title");
        info.abTimeShift = obj.optInt("abTimeShift");
        info.customerId = obj.optString("customerId");
        info.liveStartTime = obj.optString("liveStartTime");
        info.liveBeginTime = obj.optString("liveBeginTime");
        info.playAd = obj.optInt("playAd");
        info.timestamp = obj.optLong("timestamp");
        info.streams = Stream.fromJsonArray(obj.optJSONArray("streams"));
        info.playType = obj.optInt("playType");
        info.activityState = obj.optInt("activityState");
        return info;
    }

    /**
     * Keeps stream order. If two streams share a rate type, the key stays where it was first
     * inserted but takes the later rate name. The map is empty when streams is null or empty.
     */
    public LinkedHashMap<String, String> getVtypes() {
        LinkedHashMap<String, String> vtypes = new LinkedHashMap<>();
        if (streams != null) {
            for (Stream stream : streams) {
                vtypes.put(stream.getRateType(), stream.getRateName());
            }
            return vtypes;
        }
        return vtypes;
    }

    /**
     * Requires at least one stream. An empty list throws IndexOutOfBoundsException.
     */
    public String getDefaultVtype() {
        return streams.get(0).getRateType();
    }

    public int getPlayType() {
        return playType;
    }

    /**
     * playType 0 means unset, which is also the value when the JSON lacks the key, so the caller's
     * default decides. For example, 0 with hlsDef true gives true, and 2 gives true whatever
     * hlsDef is.
     */
    public boolean playTypeHls(boolean hlsDef) {
        if (playType == 0) {
            return hlsDef;
        }
        return playType == 2;
    }

    public boolean playTypeRtmp() {
        return playType == 1;
    }

    public boolean playTypeHttpFlv() {
        return playType == 3;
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
     * Time shift is on only when abTimeShift is exactly 1.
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
     * Returns the id of the first stream whose rate type matches, or null when none matches.
     * TextUtils.equals treats two nulls as equal.
     */
    public String getStreamIdByVtype(String rateType) {
        if (streams != null) {
            for (Stream stream : streams) {
                if (TextUtils.equals(rateType, stream.getRateType())) {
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
        dest.writeString(errCode);
        dest.writeString(errMsg);
        dest.writeString(liveId);
        dest.writeString(title);
        dest.writeInt(abTimeShift);
        dest.writeString(customerId);
        dest.writeString(liveBeginTime);
        dest.writeString(liveStartTime);
        dest.writeInt(playAd);
        dest.writeLong(timestamp);
        dest.writeTypedList(streams);
        dest.writeInt(playType);
        dest.writeInt(activityState);
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            return new LiveInfo(in);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
