package com.lecloud.sdk.api.stats;

/**
 * @ClassName: IStatsContext
 * @Description: 上下文参数定义
 */

public interface IStatsContext {

    /**
     * Values are the keys put into report parameter maps. PlayActionReporter writes cu, domain and
     * streamname as string literals, so renaming those constants here does not change what it
     * sends.
     */
    public static final String AC = "ac";    //行为，play - time - block - eblock - end ,一次播放的生命周期
    public static final String ACT = "act";    //行为
    public static final String PRG = "prg";    //进度点，精确到每秒
    public static final String PT = "pt";    //播放时长
    public static final String CID = "cid";    //云视频栏目id
    public static final String PID = "pid";    //云视频父id
    public static final String VID = "vid";    //云视频id
    /**
     * StatsReporter sends the fixed 6000 for live and playInfo.getDuration() for vod.
     */
    public static final String VLEN = "vlen";    //播放视频长度，直播是6000ms,点播需要根据视频长度确定
    public static final String LID = "lid";    //直播ID
    public static final String SID = "sid";    //直播码流ID
    public static final String ZID = "zid";    //活动ID
    public static final String UU = "uu";    //用户UUID
    public static final String VU = "vu";    //用户VUID
    public static final String CH = "ch";    //部署渠道，bcloud_进行拼接
    public static final String VT = "vt";    //多码率视频用来标记直播或点播视频的码流类型
    public static final String PY = "py";    //扩展字段，多个属性采用"key=value"&"key=value"进行传输。如某些业务线需要区分来区别播放器版本/WEB嵌入/APP嵌入
    public static final String AP = "ap";    //API:1,JS：0 区分接口调用方式
    /**
     * StatsReporter sets this in both action and error reports: "0" for vod, "1" for live.
     */
    public static final String TY = "ty";    //类型，直播传1，点播传0，必传
    public static final String STC = "stc";    //阻塞参数，用于描述具体的阻塞情况，阻塞相关必传
    public static final String JOINT = "joint";   //首次播放标记，标记视频是否是无缝切换
    public static final String CUSTID = "custid";    //后台分配的客户id
    /**
     * Top-level uuid carries the reporter's own uuid. Inside the vod ep string this key instead
     * holds vodInfo.getUU().
     */
    public static final String UUID = "uuid";    //生成的设备标识id
    public static final String P = "p";
    public static final String EP = "ep";    //播放错误上下文参数
    public static final String ERR = "err";    //错误上报,对应服务器错误码
    public static final String PAY = "pay";    //付费标记,0 收费，1付费
    public static final String APPRUNID = "apprunid";   //播放器id，在终端生命周期内的启动id,启动上报
    public static final String CDEV = "cdev";   //安装型号，启动上报，可选
    public static final String CAID = "caid";   //CAID,目前仅用于DRM计费类上报
    public static final String EC = "ec";   //errorCode,与p参数一起构成联合主键
    public static final String CVID = "cvid";   //cvid为点播视频id或直播流id,与ec参数一起组成联合主键
    public static final String PR = "pr";   //调度请求包数量，当前session内上报
    public static final String ADDR = "addr";   //云视频请求地址
    public static final String GSLBR = "gslbr";  //gslb请求包数，当前session内上报
    public static final String MR = "mr";   //mmsserver请求包数，当前session内上报
    public static final String LOGCONTENT = "logcontent";   //Ma自定义日志内容
    public static final String URL = "url";   //原始请求地址
    public static final String CURL = "curl";   //实际请求地址
    public static final String UT = "ut";   //用户行为详单统计
    public static final String CU = "cu";   //客户id metrics分割项
    public static final String DOMAIN = "domain";   //cdn域名 metrics分割项
    public static final String STREAMNAME = "streamname";   //cdn真实流名 metrics分割项
}
