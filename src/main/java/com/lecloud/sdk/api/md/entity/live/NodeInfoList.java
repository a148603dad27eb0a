/*
 * Parses a node-list JSON response into a list of Node objects, a current time and two error
 * fields, and carries the result across Parcels. fromJson uses opt* lookups, so absent keys become
 * "" or 0. isError judges the outcome from the two error strings only. writeToParcel and the
 * Parcel constructor share one field order.
 */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class NodeInfoList implements Parcelable {
    private List<Node> nodelist;
    private long curtime;
    private String ercode;
    private String errinfo;

    public NodeInfoList() {
    }


    /**
     * Field order must mirror writeToParcel, since Parcel reads are positional.
     */
    protected NodeInfoList(Parcel in) {
        nodelist = in.createTypedArrayList(Node.CREATOR);
        curtime = in.readLong();
        ercode = in.readString();
        errinfo = in.readString();
    }

    public static NodeInfoList fromJson(JSONObject o) {
        NodeInfoList nodeInfoList = new NodeInfoList();
        nodeInfoList.curtime = o.optLong("curtime");
        nodeInfoList.ercode = o.optString("ercode");
        // The JSON key read here is "erinfo"; if it is absent, errinfo is "", which isError treats
        // as no message.
        nodeInfoList.errinfo = o.optString("erinfo");
        nodeInfoList.nodelist = Node.fromJsonArray(o.optJSONArray("nodelist"));
        return nodeInfoList;
    }

    public List<Node> getNodelist() {
        return nodelist;
    }

    public long getCurtime() {
        return curtime;
    }

    public String getErcode() {
        return ercode;
    }

    public String getErrinfo() {
        return errinfo;
    }

    public boolean isError() {
        // Flags an error when ercode is non-empty and not "0", or when errinfo is non-empty.
        // Traces: ("", "") gives false, ("0", "") gives false, ("5", "") gives true, and ("0",
        // "x") gives true. TextUtils.isEmpty also treats null as empty.
        if ((!TextUtils.isEmpty(getErcode()) && !TextUtils.equals("0", getErcode())) || !TextUtils.isEmpty(getErrinfo())) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null nodelist is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(nodelist);
        dest.writeLong(curtime);
        dest.writeString(ercode);
        dest.writeString(errinfo);
    }

    public static final Creator<NodeInfoList> CREATOR = new Creator<NodeInfoList>() {
        @Override
        public NodeInfoList createFromParcel(Parcel in) {
            return new NodeInfoList(in);
        }

        @Override
        public NodeInfoList[] newArray(int size) {
            return new NodeInfoList[size];
        }
    };
}
