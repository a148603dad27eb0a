/*
 * Describes one bitrate stream of a live broadcast: its time range, size, rate name and type, id,
 * state and URL. fromJsonArray builds these from a JSON array and keeps only the ones in the
 * playing state. The STATE_ constants are the values of streamState. writeToParcel and the Parcel
 * constructor use the same field order.
 */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Stream implements Parcelable {
    /**
     * Values of streamState; only STATE_LIVE_PlAYING is tested in this class.
     */
    public static int STATE_LIVE_NOT_BEGINING = 0;
    public static int STATE_LIVE_PlAYING = 1;
    public static int STATE_LIVE_IDIE = 2;
    public static int STATE_LIVE_END = 3;

    private String startTime;
    private String endTime;
    private int width;
    private int height;
    private String rateName;
    /**
     * LiveInfo uses this as the key when it maps rate names and stream ids.
     */
    private String rateType;
    private String streamId;
    private int streamState;
    private String streamUrl;

    public Stream() {
    }

    /**
     * Read order must match writeToParcel.
     */
    protected Stream(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        width = in.readInt();
        height = in.readInt();
        rateName = in.readString();
        rateType = in.readString();
        streamId = in.readString();
        streamState = in.readInt();
        streamUrl = in.readString();
    }

    /**
     * Missing keys give "" or 0, so a stream with no streamState reads as STATE_LIVE_NOT_BEGINING
     * and fromJsonArray drops it.
     */
    public static Stream fromJson(JSONObject obj) {
        Stream stream = new Stream();
        stream.startTime = obj.optString("startTime");
        stream.endTime = obj.optString("endTime");
        stream.width = obj.optInt("width");
        stream.height = obj.optInt("height");
        stream.rateName = obj.optString("rateName");
        stream.rateType = obj.optString("rateType");
        stream.streamId = obj.optString("streamId");
        stream.streamState = obj.optInt("streamState");
        stream.streamUrl = obj.optString("streamUrl");
        return stream;
    }

    // Only streams that are currently playing are kept.
    public static List<Stream> fromJsonArray(JSONArray arr) {
        // A null array gives an empty list. Kept streams stay in array order; for example, states
        // 1, 3, 1 yield the first and third entries.
        List<Stream> streams = new ArrayList<Stream>();
        if (arr!=null) {
            for (int i = 0; i < arr.length(); i++) {
                Stream stream = Stream.fromJson(arr.optJSONObject(i));
                if (stream.getStreamState() == STATE_LIVE_PlAYING) {
                    streams.add(stream);
                }
            }
        }
        return streams;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getRateName() {
        return rateName;
    }

    public String getRateType() {
        return rateType;
    }

    public String getStreamId() {
        return streamId;
    }

    public int getStreamState() {
        return streamState;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(rateName);
        dest.writeString(rateType);
        dest.writeString(streamId);
        dest.writeInt(streamState);
        dest.writeString(streamUrl);
    }

    public static final Creator<Stream> CREATOR = new Creator<Stream>() {
        @Override
        public Stream createFromParcel(Parcel in) {
            return new Stream(in);
        }

        @Override
        public Stream[] newArray(int size) {
            return new Stream[size];
        }
    };
}
