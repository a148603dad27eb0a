/*
 * Serves the activity's player config as an ActionLiveConfig. fromJson lets ActionLiveConfig parse
 * the JSON and passes the result to the superclass constructor, and reading from a Parcel is left
 * entirely to the superclass.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * The player settings of an activity ("actionLiveConfig" of the activity reply): cover settings
 * and whether the online head count is shown.
 */
public class ActionPlayConfig extends ActionLiveConfig {

    /**
     * Private, so outside subclasses an instance can only be built through fromJson or CREATOR.
     */
    private ActionPlayConfig(ActionLiveConfig config) {
        super(config);
    }

    protected ActionPlayConfig(Parcel in) {
        super(in);
    }

    public static ActionPlayConfig fromJson(JSONObject json) {
        return new ActionPlayConfig(ActionLiveConfig.fromJson(json));
    }

    public static final Creator<ActionPlayConfig> CREATOR = new Creator<ActionPlayConfig>() {
        @Override
        public ActionPlayConfig createFromParcel(Parcel source) {
            return new ActionPlayConfig(source);
        }

        @Override
        public ActionPlayConfig[] newArray(int size) {
            return new ActionPlayConfig[size];
        }
    };
}
