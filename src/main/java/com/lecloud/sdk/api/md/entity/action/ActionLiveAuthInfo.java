/*
 * Builds an ActionInfo subclass from an activity reply. fromJson fills the inherited errCode and
 * errMsg and, when the data object is present, parses it into an ActionDataInfo. The parcel form
 * writes data after whatever the superclass writes, so the read in the parcel constructor must
 * follow super(in).
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * An activity reply ("errCode", "errMsg", "data"), the payload of event 6003. It is an ActionInfo,
 * whose error, cover and online-people members it uses; the activity itself is in getData().
 */
public class ActionLiveAuthInfo extends ActionInfo {
    protected ActionDataInfo data;

    public ActionLiveAuthInfo() {
    }

    protected ActionLiveAuthInfo(Parcel in) {
        super(in);
        this.data = in.readParcelable(ActionDataInfo.class.getClassLoader());
    }

    public static ActionLiveAuthInfo fromJson(JSONObject json) {
        ActionLiveAuthInfo authInfo = new ActionLiveAuthInfo();
        // optString gives an empty string, not null, when errCode or errMsg is missing.
        authInfo.errCode = json.optString("errCode");
        authInfo.errMsg = json.optString("errMsg");
        // A missing or non-object data leaves getData() returning null.
        if (json.optJSONObject("data") != null) {
            authInfo.data = ActionDataInfo.fromJson(json.optJSONObject("data"));
        }
        return authInfo;
    }

    public ActionDataInfo getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public static final Creator<ActionLiveAuthInfo> CREATOR = new Creator<ActionLiveAuthInfo>() {
        @Override
        public ActionLiveAuthInfo createFromParcel(Parcel source) {
            return new ActionLiveAuthInfo(source);
        }

        @Override
        public ActionLiveAuthInfo[] newArray(int size) {
            return new ActionLiveAuthInfo[size];
        }
    };
}
