package com.lecloud.sdk.api.stats;

/**
 * Key names for play statistics. Each constant's value is the exact parameter name sent, so
 * renaming a value changes what the server receives. The Java name does not always match the
 * value: CDNIP sends cdn_ip. The CDN stats requests always put their own url, set to the app
 * package name, after the caller's parameters, so a URL entry passed in there is replaced.
 */
public interface IStatsContext {


    /**
     * 播放行为数据collect server接口,其中:
     * ac--表示设备id标识,
     * act--行为数据类型,
     * prg--播放进度信息,
     * pt--播放总时长
     */
    String AC = "ac";
    /**
     * The CDN stats requests set this same act key: init, play, block and time.
     */
    String ACT = "act";
    String PRG = "prg";
    String PT = "pt";

    /**
     * channel id
     */
    String CID = "cid";

    /**-------------------准备播放 start ------------------------*/

    /**
     * 节目id
     */
    String PID = "pid";

    /**
     * 视频id
     */
    String VID = "vid";

    /**
     * 视频时长，毫秒为单位
     */
    String VLEN = "vlen";

    /**
     * 直播流id
     */
    String LID = "lid";

    /**
     * 服务器编号，可用于直播流溯源
     */
    String SID = "sid";


    /**
     * 1-极速版
     * 2-超清
     * 3-蓝光
     * 4-1080p
     * 5-720p
     * 6-标清
     */
    String ZID = "zid";

    /**
     * 播放用户id (物理机编号)
     */
    String UU = "uu";

    /**
     * 播放器版本——android sdk版本号
     */
    String VU = "vu";

    /**
     * 频道id——直播用 (直播流名)
     */
    String CH = "ch";

    /**
     * 点播类型，对应cf,cc：mh等; 0-点播，1-直播,4-移动直播,...
     * 类型(0,vod;1,radio)
     */
    String VT = "vt";

    /**
     * 上报方(cf,cc,ff,cp)
     */
    String PY = "py";

    /**
     * 播放供应商
     */
    String AP = "ap";

    /**
     * 清晰度，对应zid（zid等于1就代表极速等，如果没上报2,3，就代表上报的是1）
     * zid
     */
    String VTYPE = "vtype";

    /**
     * 播放模式，(true,内容中心1.0埋点；false,内容中心2.0埋点)
     */
    String STC = "stc";

    /**-------------------准备播放 end ------------------------*/


    /**-------------------播放初始化 start ------------------*/

    /**
     * 1为 内容中心2.0平台,2为老平台
     * stc
     */
    String JOINT = "joint";

    /**
     * 租户id
     */
    String CUSTID = "custid";

    /**
     * 内容中心的节目id
     */
    String CUID = "cuid";

    /**
     * 终端用户id（内容中心用户mmsId）
     */
    String UUID = "uuid";

    /**-------------------播放初始化 end ------------------------*/

    /**
     * 终端用户id
     * meid
     */
    String P = "p";

    /**
     * cp
     * epid
     */
    String EP = "ep";

    /**
     * 错误信息
     */
    String ERR = "err";

    /**
     * stc接口携带
     */
    String PAY = "pay";

    /**
     * identify for streamagent pk between different sdk, throw to agent by playlistener.
     */
    String APPRUNID = "apprunid";


    /**
     * 终端类型：iphone
     * 	设备；机顶盒 = tv；其他android手机 = android
     */
    String CDEV = "cdev";

    /**
     * android:产品id
     * iphone:地域
     */
    String CAID = "caid";

    /**
     * android:扩展信息
     * iphone:产品id
     */
    String EC = "ec";

    /**
     * 备用字段
     * cvid
     */
    String CVID = "cvid";

    /**
     * 播放器分辨率
     */
    String PR = "pr";

    /**
     * StreamAgent注册地址
     */
    String ADDR = "addr";


    /**
     * 此次播放相关的gslb请求
     */
    String GSLBR = "gslbr";

    /**
     * 媒体请求
     * 	直播：直播链地址的get请求
     * 	点播：  Get请求调度返回的链接
     */
    String MR = "mr";

    /**
     * 日志原文content字段
     */
    String LOGCONTENT = "logcontent";


    /**-------------------获取播放链接 start ------------------------*/

    /**
     * URL	点播：CDN播放地址；直播：播放串
     */
    String URL = "url";

    /**
     * curl	ALL ：播放串对应的CDN播放地址
     */
    String CURL = "curl";

    /**
     * 	url的要类型（弃用）
     * 			（点播无此字段，直播字段值：tcp,udp,rtsp三种类型）
     */
    String UT = "ut";

    /**
     * PHPSESSID
     */
    String CU = "cu";

    /**-------------------获取播放链接 end ------------------------*/

    /**
     * domain
     */
    String DOMAIN = "domain";

    /**
     * streamname
     */
    String STREAMNAME = "streamname";

    /**
     * cdnip
     */
    String CDNIP = "cdn_ip";

    /**
     * ID of Peer
     */
    String LEID = "leid";

    /**
     * LePort
     */
    String LEPORT = "leport";

}
