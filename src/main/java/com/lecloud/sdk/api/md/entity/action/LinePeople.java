/*
 * Holds one online viewer count reply. fromJson reads count as a string and nowTime as a long, and
 * gives "" and 0 when those keys are missing.
 */
package com.lecloud.sdk.api.md.entity.action;

import org.json.JSONObject;

public class LinePeople {
    private long nowTime;
    private String count;

    public static LinePeople fromJson(JSONObject object) {
        LinePeople linePeople = new LinePeople();
        linePeople.count = object.optString("count");
        linePeople.nowTime = object.optLong("nowTime");
        return linePeople;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public LinePeople() {
    }
}
