/*
 * Holds a node-list response: the nodes, a server time value, and an error code and text, parsed
 * from JSON or carried through a Parcel. isError combines the code and the text into one check.
 * writeToParcel and the Parcel constructor handle the fields in the same order.
 */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NodeInfoList implements Parcelable {

    private List<Node> nodelist;
    private long curtime;
    private String ercode;
    private String errinfo;

    public NodeInfoList() {
    }

    /**
     * Read order must match writeToParcel.
     */
    protected NodeInfoList(Parcel in) {
        nodelist = in.createTypedArrayList(Node.CREATOR);
        curtime = in.readLong();
        ercode = in.readString();
        errinfo = in.readString();
    }

    public static NodeInfoList fromJson(JSONObject obj) {
        NodeInfoList nodeInfoList = new NodeInfoList();
        nodeInfoList.curtime = obj.optLong("curtime");
        nodeInfoList.ercode = obj.optString("ercode");
        // The error text is read from the "erinfo" key.
        nodeInfoList.errinfo = obj.optString("erinfo");
        JSONArray nodelist = obj.optJSONArray("nodelist");
        nodeInfoList.nodelist = Node.fromJsonArray(nodelist);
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

    /**
     * && binds tighter than ||, so this is an error when the code is non-empty and not "0", or
     * when the text is non-empty. For example, "0" with "" gives false, and "0" with "timeout"
     * gives true.
     */
    public boolean isError() {
        return !TextUtils.isEmpty(getErcode()) && !TextUtils.equals("0", getErcode())
                || !TextUtils.isEmpty(getErrinfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
