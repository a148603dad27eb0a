/*
 * Builds a live-play authentication result from a JSON object and carries it across Parcels.
 * fromJson fills the error code and message, live id, Stream list, play type and timestamp.
 * getVtypes and getDefaultVtype derive rate choices from the streams list and accept a null list.
 * playTypeHls turns the numeric play type into an HLS decision. writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播认证数据
 */
public class LiveAuthInfo implements Parcelable{

    private String errCode;
    private String errMsg;
    // 直播 id
    private String liveId;
    private List<Stream> streams;
    // 0 时使用调用方传入的默认值，2 表示 HLS
    private int playType;
    private long timestamp;

    public LiveAuthInfo(){

    }

    protected LiveAuthInfo(Parcel in) {
        errCode = in.readString();
        errMsg = in.readString();
        liveId = in.readString();
        // createTypedArrayList gives null when writeToParcel wrote a null list, so streams can
        // still be null after unparceling.
        streams = in.createTypedArrayList(Stream.CREATOR);
        playType = in.readInt();
        timestamp = in.readLong();
    }

    public static final Creator<LiveAuthInfo> CREATOR = new Creator<LiveAuthInfo>() {
        @Override
        public LiveAuthInfo createFromParcel(Parcel in) {
            return new LiveAuthInfo(in);
        }

        @Override
        public LiveAuthInfo[] newArray(int size) {
            return new LiveAuthInfo[size];
        }
    };

    /**
     * Uses opt* lookups, so missing keys give defaults ("" for strings, 0 for numbers) instead of
     * throwing.
     */
    public static LiveAuthInfo fromJson(JSONObject o) {
        LiveAuthInfo authInfo = new LiveAuthInfo();
        authInfo.errCode = o.optString("errCode");
        authInfo.errMsg = o.optString("errMsg");
        authInfo.liveId = o.optString("liveId");
        authInfo.streams = Stream.fromJsonArray(o.optJSONArray("streams"));
        // An absent playType becomes 0, which makes playTypeHls fall back to the caller's default.
        authInfo.playType = o.optInt("playType");
        authInfo.timestamp = o.optLong("timestamp");

        return authInfo;
    }

    public long getTimestamp(){
    	return timestamp;
    }
    
    /**
     * @return 码率类型到码率名称的映射
     */
    public LinkedHashMap<String, String> getVtypes() {
        // A LinkedHashMap keeps stream order, so the first key matches getDefaultVtype. With
        // duplicate rate types, a later name overwrites an earlier one but the key keeps its first
        // position. For example, rate types A, B, A give {A: third name, B: second name}.
        LinkedHashMap<String, String> vtypes = new LinkedHashMap<>();
        if (streams != null) {
            for (Stream stream : streams) {
                vtypes.put(stream.getRateType(), stream.getRateName());
            }
        }
        return vtypes;
    }

    /**
     * @return 默认直播类型
     */
    public String getDefaultVtype() {
        // A null or empty list yields "" rather than null.
        if (streams != null && streams.size() > 0) {
            return streams.get(0).getRateType();
        }
        return "";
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

    public List<Stream> getStreams() {
        return streams;
    }

    /**
     * playType 为 0 时返回传入的默认值，否则判断是否为 HLS(2)
     */
    public boolean playTypeHls(boolean defaultHls) {
        // With defaultHls true: playType 0 gives true, 2 gives true, and 1 gives false. Only 0
        // consults defaultHls.
        return playType == 0 ? defaultHls : playType == 2;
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
        // Written before the primitives so that the constructor's createTypedArrayList call finds
        // the list first.
        dest.writeTypedList(streams);
        dest.writeInt(playType);
        dest.writeLong(timestamp);
    }
}
