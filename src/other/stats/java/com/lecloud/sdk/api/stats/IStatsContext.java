package com.lecloud.sdk.api.stats;

/**
 * 数据统计上下文
 */
public interface IStatsContext {

	/**
	 * string 播放器行为接口：
	 * 1：初始化primary 2：播放 3：卡顿：eblock:异常卡顿强制卡顿 4：点播播放结束 5：正常关闭 6：正常播放暂停 7：拖拽 8：恢复 9：切P
	 */
	public static final String AC = "ac";
	/**
	 * string 行为发生的时候播放器之前的 状态为：1：首次， 2：卡顿第二次， 3：loading（拖动，切p，切码率，切分辨率） 4：暂停， 5：正常
	 */
	public static final String ACT = "act";
	/**
	 * string 播放器进度信息   预加载（未开始） ：0   预加载正常退出：1   预加载异常退出：2
	 */
	public static final String PRG = "prg";
	/**
	 * string 播放类型点播，直播
	 */
	public static final String PT = "pt";
	/**
	 *string 站点id
	 */
	public static final String CID = "cid";
	/**
	 * string 外部体系的vid
	 */
	public static final String PID = "pid";
	/**
	 * string 视频的VID
	 */
	public static final String VID = "vid";
	/**
	 * string 视频播放总时长
	 */
	public static final String VLEN = "vlen";
	/**
	 * string 直播ID
	 */
	public static final String LID = "lid";
	/**
	 * string 直播场次ID
	 */
	public static final String SID = "sid";
	/**
	 * string 直播时移id
	 */
	public static final String ZID = "zid";
	/**
	 * string 用户ID，当前观看视频的用户ID
	 */
	public static final String UU = "uu";
	/**
	 * string 视频用户id
	 */
	public static final String VU = "vu";
	/**
	 * string 频道ID
	 */
	public static final String CH = "ch";
	/**
	 * string 视频类型
	 */
	public static final String VT = "vt";
	/**
	 * string 影片id,点播时存在
	 */
	public static final String PY = "py";
	/**
	 * string 应用id, 来自新播放器title中的appid
	 */
	public static final String AP = "ap";
	/**
	 * string 播放器类型
	 */
	public static final String VTYPE = "vtype";
	/**
	 * string CDN服务商，一般调度会返回这个值
	 */
	public static final String STC = "stc";
	/**
	 *string misc使用，用来判断是否是合作方
	 */
	public static final String JOINT = "joint";
	/**
	 *string misc使用，用来判断是否是合作方_custid(CUST_ID), 合作方分销层或客户层接入传此参数
	 */
	public static final String CUSTID = "custid";
	/**
	 * string 终端用户id
	 */
	public static final String CUID = "cuid";
	/**
	 * string 用户登录状态下userid，该参数是本地保存用户登录信息中的UUID字段的值，或用户登录接口返回的UUID
	 */
	public static final String UUID = "uuid";
	/**
    *string 输入用户上行带宽
	*/
	public static final String IPT = "ipt";
	/**
	 * string 请求类型：1：时移 2：断点 3：加速 4：缓存清理
	 */
	public static final String P = "p";
	/**
	 * string 播放器网络错误码
	 */
	public static final String EP = "ep";
	/**
	 * string 播放器错误码
	 */
	public static final String ERR = "err";
	/**
	 * string 播放器错误时间
	 */
	public static final String ET = "et";
	/**
	 * string 播放器失败次数
	 */
	public static final String RY = "ry";
	/**
	 * string 播放器的播放时间
	 */
	public static final String PAY = "pay";
	/**
	 * string 应用进程id
	 */
	public static final String APPRUNID = "apprunid";
	/**
	 *string 2屏播放器APP名称
	 */
	public static final String APP = "app";
	/**
	 *string 去除params中第一个参数?分隔的cdev
	 */
	public static final String CDEV = "cdev";
	/**
	 * string 所播放的视频的caid
	 */
	public static final String CAID = "caid";
	/**
	 * string 视频在线类型，点播or直播
	 */
	public static final String EC = "ec";
	/**
	 * string 视频定向版权id
	 */
	public static final String CVID = "cvid";
	/**
	 * string 播放要素
	 */
	public static final String PR = "pr";
	/**
	 * string cdn ip
	 */
	public static final String ADDR = "addr";
	/**
	 * string gslb_start	starthang 失败次数，startpause不存在
	 */
	public static final String GSLBR = "gslbr";	
	/**
	 * string 累计换源次数
	 */
	public static final String MR = "mr";
	/**
	 * string 错误码 loading 106-4-2 多了 m3u8 请求不到 106-60-0解析文件失败 其他错误信息 异常url 106-8-6 移动宽带，使用客户端下载到移动资源4，chrome策略导致的disk open error 106-4-4
     * 拖拽起播失败，进入该工号 106-66-3 统计成功，但解析码率递归业务层失败 106-66-1 码流解析 106-19-10 文件不存在 106-25-0
     * 解析文件失败
	 */
	public static final String LOGCONTENT = "logcontent";
	/**
	 * string 220	error	时才有	系统页面url
	 */
	public static final String URL = "url";
	/**
	 * string 220	error非必填	web时才有	有些web接口要给服务端传当前页面的referer(不是referer头域)，旧的referer=url，curl不需要了
	 */
	public static final String CURL = "curl";
	/**
	 * time.timestamp 当前访问时间,唯一ID
	 */
	public static final String UT = "ut";
	/**
	 * Integer 视频授权码
	 */
	public static final String CU = "cu";
	/**
	 * string 失败CDN ip
	 */
	public static final String DOMAIN = "domain";
	/**
	 * string 流名称（视频id)
	 */
	public static final String STREAMNAME = "streamname";
	/**
	 * string 失败CDN ip
	 */
	public static final String CDNIP = "cdn_ip";
	/**
	 * string 拖拽使用的备份直播ID，开启备份直播功能后可以看到，默认不使用备份直播的时候，该参数为空
	 */
	public static final String LEID = "leid";
	/**
	 * string 回源port
	 */
	public static final String LEPORT = "leport";
	/**
	 * string refer域名
	 */
	public static final String REF = "ref";
	/**
	 * string 登录用户类型
	 */
	public static final String TY = "ty";
	/**
	 * string METRO版本号
	 */
	public static final String PV = "pv";
	/**
     * string 用户类型0：验证码登录1：普通用户2：普通会员3：单体频道会员4：单体视频会员5：VIP会员6：国庆专享会员
	 */
	public static final String UTYPE = "utype"; 
	
}
