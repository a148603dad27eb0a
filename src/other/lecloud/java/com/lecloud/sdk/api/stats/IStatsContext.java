package com.lecloud.sdk.api.stats;

/**
 * Keys of the playback stats parameters.
 */
public interface IStatsContext {
    /**
     * Stats action
     */
    public static final String AC = "ac";

    /**
     * Playback position in seconds
     */
    public static final String PRG = "prg";

    /**
     * Play time
     */
    public static final String PT = "pt";

    /**
     * 点播专用
     */
    public static final String CID = "cid";

    /**
     * 点播专用
     */
    public static final String PID = "pid";

    /**
     * 点播专用
     */
    public static final String VID = "vid";

    /**
     * Video length
     */
    public static final String VLEN = "vlen";

    /**
     * 直播专用
     */
    public static final String LID = "lid";

    /**
     * 直播专用
     */
    public static final String SID = "sid";

    /**
     * Activity id
     */
    public static final String ZID = "zid";

    public static final String UU = "uu";

    public static final String VU = "vu";

    public static final String CH = "ch";

    /**
     * 码率/清晰度
     */
    public static final String VT = "vt";

    /**
     * Replay type and business line
     */
    public static final String PY = "py";

    /**
     * PlayStatsSession always sends "1" for this key, in both stats and error requests.
     */
    public static final String AP = "ap";

    /**
     * video type 点播or直播
     */
    public static final String TY = "ty";

    /**
     * Start connect timings
     */
    public static final String STC = "stc";

    /**
     * Join delay
     */
    public static final String JOINT = "joint";
    /**
     * Customer id
     */
    public static final String CUSTID = "custid";

    /**
     * Filled from the session uuid in stats, session-start and error requests. The VOD EP string
     * uses a literal "uuid" key with the video's getUU() instead.
     */
    public static final String UUID = "uuid";

    public static final String P = "p";

    /**
     * Event parameters
     */
    public static final String EP = "ep";

    /**
     * 错误码
     */
    public static final String ERR = "err";

    /**
     * Charging flag
     */
    public static final String PAY = "pay";
    /**
     * a unique ID for a player instance
     */
    public static final String APPRUNID = "apprunid";

    /**
     * Client device type
     */
    public static final String CDEV = "cdev";

    public static final String CAID = "caid";
    /**
     * Error code
     */
    public static final String EC = "ec";

    /**
     * 错误回报接口中表示当前Error的vid
     */
    public static final String CVID = "cvid";
    /**
     * Delay from prepare to play
     */
    public static final String PR = "pr";
    /**
     * Delay before fetching the address
     */
    public static final String ADDR = "addr";

    /**
     * Sent inside the STC query string of "play" stats, taken from progressSource.getGslbTime().
     */
    public static final String GSLBR = "gslbr";

    /**
     * Sent inside the STC query string of "play" stats, taken from progressSource.getMrTime().
     */
    public static final String MR = "mr";

    /**
     * 反馈error信息
     */
    public static final String LOGCONTENT = "logcontent";
}
