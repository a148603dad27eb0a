/*
 * Stand-in for the ad service SDK's answer to an ad request (com.letv.ads.bean).
 */
package com.letv.ads.bean;

import java.util.ArrayList;

public class AdInfo {
    public String ac;
    public ArrayList<AdElementMime> adLists;
}
