/*
 * Integer status codes grouped by range: 5000xx for player errors and events, 6000xx for media
 * data outcomes, 8000x for ad results, and small codes from 1 to 1004 plus 1024 for server and
 * reporting causes. Within the small codes the groups run by tens and hundreds: 1–6 live state,
 * 10–15 video restrictions, 50–54 live server, 60–64 action live, 100–105 CDE, 150–155 on-demand
 * server, 200–201 playback data, 470–483 dispatch and video address, 991–994 user feedback,
 * 1003–1004 play module. The ranges do not overlap, so a code's size alone shows its group. Only
 * constants are declared; callers compare received codes against them.
 */
package com.lecloud.sdk.constant;

/**
 * 类描述：状态码 定义
 */
public interface StatusCode {


    /**
     * 播放器返回码 包含CDE错误
     */

    public static final int PLAY_ERROR_PREPARE = 500001;

    /**
     * Codes 500001–500008 mix errors with info events, so a code in this range is not always a
     * failure.
     */
    public static final int PLAY_ERROR_DECODE = 500002;

    public static final int PLAY_ERROR_UNKNOWN = 500003;

    /**
     * BUFFERING_START, BUFFERING_END and VIDEO_RENDERING_START are info events, not errors.
     */
    public static final int PLAY_INFO_BUFFERING_START = 500004;

    public static final int PLAY_INFO_BUFFERING_END = 500005;

    public static final int PLAY_INFO_VIDEO_RENDERING_START = 500006;

    /**
     * NOADASSETS and NONETWORK extend the error list after the info events, so errors are not
     * contiguous in this block.
     */
    public static final int PLAY_ERROR_NOADASSETS = 500007;

    public static final int PLAY_ERROR_NONETWORK = 500008;


    /**
     * 数据返回错误码
     */

    public static final int MEDIADATA_SUCCESS = 600001;

    /**
     * SUCCESS is 600001 and the error codes start at 600003, so a check for success must compare
     * with MEDIADATA_SUCCESS rather than test a range.
     */
    public static final int MEDIADATA_SERVER_ERROR = 600003;

    public static final int MEDIADATA_NETWORK_ERROR = 600004;

    /**
     * The 1024 reporting default below sits above every server code in the small range (highest
     * 1004), so it cannot be mistaken for one.
     */
    public static final int MEDIADATA_INTERNAL_ERROR = 600005;


    /**
     * ===================== 上报专用 =====================
     */
    public static final int MEDIADATA_LECLOUD_DEFUALT_CODE = 1024;

    /**
     * 服务器返回的错误码
     * Log最带有100字
     **/
    /**
     * SDK参数错误
     **/
    public static final int MEDIADATA_SDK_PARAMS_ERROR = 1;
    /**
     * 直播未开始
     **/
    public static final int MEDIADATA_LIVE_NOT_START = 2;
    /**
     * 直播中断
     **/
    public static final int MEDIADATA_LIVE_INTURRPT = 3;
    /**
     * 直播无播放计划
     **/
    public static final int MEDIADATA_LIVE_NO_PLAN = 4;
    /**
     * 播放人数太多,排队中
     **/
    public static final int MEDIADATA_PEOPLE_OUT_OF_NUM = 5;
    /**
     * 白名单访问
     **/
    public static final int MEDIADATA_WHITE_LIST_NOT_ACCESS = 6;

    /**
     * 视频无法播放,可能已经删除
     **/
    public static final int MEDIADATA_VIDEO_NOT_EXIST = 10;
    /**
     * 海外屏蔽
     **/
    public static final int MEDIADATA_OVERSEAS_SHIELDING = 11;
    /**
     * 黑名单
     **/
    public static final int MEDIADATA_BLACK_LIST = 12;
    /**
     * 未上线
     **/
    public static final int MEDIADATA_NOT_ONLINE = 13;
    /**
     * 版权过期
     **/
    public static final int MEDIADATA_COPYRIGHT_EXPIRES = 14;
    /**
     * 大陆屏蔽
     **/
    public static final int MEDIADATA_MAINLAND_SHIELD = 15;

    /**
     * 直播服务器请求失败
     */
    public static final int MEDIADATA_LIVE_SERVER_REQUESST_FAILED = 50;
    /**
     * 直播服务器请求超时
     */
    public static final int MEDIADATA_LIVE_SERVER_REQUESST_TIME_OUT = 51;
    /**
     * 直播服务器请求安全错误，包括SSL证书错误，HTTPS握手错误
     */
    public static final int MEDIADATA_LIVE_SERVER_SAFE_ERROR = 52;
    /**
     * 直播服务器请求数据解析错误
     */
    public static final int MEDIADATA_LIVE_SERVER_REQUEST_PARSE_ERROR = 53;
    /**
     * 直播服务器请求返回清晰度列表为空
     */
    public static final int MEDIADATA_LIVE_DEFINITION_LIST_EMPTY = 54;

    /**
     * 行动直播缓冲失败
     */
    public static final int MEDIADATA_ACTION_LIVE_REQUEST_ERROR = 60;
    /**
     * 解析行动直播缓冲接口数据错误
     */
    public static final int MEDIADATA_ACTION_LIVE_REQUEST_PARSE_ERROR = 63;
    /**
     * 不使用行动直播
     */
    public static final int MEDIADATA_ACTION_LIVE_NOT_USE_LIVE = 64;

    /**
     * CDE启动错误
     */
    public static final int MEDIADATA_CDE_START_FAILED = 100;
    /**
     * CDE启动错误 CDE请求错误
     */
    public static final int MEDIADATA_CDE_REQUEST_ERROR = 101;
    /**
     * CDE启动错误 CDE无响应
     */
    public static final int MEDIADATA_CDE_NO_RESPONSE = 102;
    /**
     * CDE启动错误 CDE get url returnResultStr:{"status":0,"cde_state":199,"stream_index":0,"message":"CDE不可用","http_code":200}
     */
    public static final int MEDIADATA_CDE_PASSING_DATA_ERROR = 103;

    /**
     * 104 belongs to the CDE block 100–105, between the CDE data error 103 and the overload
     * protection code 105.
     */
    public static final int MEDIADATA_ERROR_CODE_CDE_LINKSHELL = 104;
    /**
     * cde过载保护错误码
     */
    public static final int MEDIADATA_ERROR_CDE_OVERLOAD_PROTECTION = 105;

    /**
     * 点播服务器请求失败
     */
    public static final int MEDIADATA_GPC_REQUEST_FAILED = 150;
    /**
     * 点播服务器请求超时
     */
    public static final int MEDIADATA_GPC_REQUEST_TIMEOUT = 151;
    /**
     * 点播服务器安全错误，包括SSL证书错误，HTTPS握手错误
     */
    public static final int MEDIADATA_GPC_SAFE_ERROR = 152;
    /**
     * 点播服务器返回数据不合法
     */
    public static final int MEDIADATA_GPC_RETURN_DATA_ILLEGAL = 153;
    /**
     * 解析点播返回数据失败
     */
    public static final int MEDIADATA_GPC_RETURN_DATA_PARSE_FAILED = 154;
    /**
     * 点播返回清晰度列表为空
     */
    public static final int MEDIADATA_GPC_DEFINITION_LIST_EMPTY = 155;

    /**
     * 解析视频播放数据错误(服务器返回的播放连接无效)
     **/
    public static final int MEDIADATA_ANALYSIS_VIDEO_DATA_ERROR = 200;
    /**
     * 播放器播放卡顿时状态反馈3分钟内无任何消息回调
     **/
    public static final int MEDIADATA_PLAY_LAG_TIMEOUT = 201;

    /**
     * 网络错误
     **/
    public static final int MEDIADATA_DISPATCH_NETWORK_ERROR = 470;
    /**
     * 网络超时
     **/
    public static final int MEDIADATA_DISPATCH_TIMEOUT = 471;
    /**
     * 安全错误
     **/
    public static final int MEDIADATA_DISPATCH_SAFETY_ERROR = 472;
    /**
     * 数据解析错误
     **/
    public static final int MEDIADATA_DISPATCH_PARSE_DATA_ERROR = 473;
    /**
     * 数据其他错误
     **/
    public static final int MEDIADATA_DISPATCH_DATA_OTHER_ERROR = 474;
    /**
     * 其他数据错误
     **/
    public static final int MEDIADATA_DISPATCH_OTHER_ERROR = 479;
    /**
     * 视频不存在
     **/
    public static final int MEDIADATA_VIDEO_NOT_FOUND = 480;
    /**
     * 视频地址请求超时
     **/
    public static final int MEDIADATA_VIDEO_PLAY_TIMEOUT = 481;
    /**
     * 视频地址请求安全错误，包括SSL证书错误，HTTPS握手错误
     **/
    public static final int MEDIADATA_VIDEO_PLAY_SAFETY_ERROR = 482;
    /**
     * 视频地址解析失败
     **/
    public static final int MEDIADATA_VIDEO_PLAY_ILLEGAL = 483;

    /**
     * 用户反馈播放出错
     */
    public static final int MEDIADATA_USER_FEEDBACK_PLAY_ERROR = 991;
    /**
     * 用户反馈播放卡
     */
    public static final int MEDIADATA_USER_FEEDBACK_PLAY_LAG = 992;
    /**
     * 用户反馈播放渲染模式不佳
     */
    public static final int MEDIADATA_USER_FEEDBACK_PLAY_IN_BAD_MODE = 993;
    /**
     * 用户反馈商业版次数达限制
     */
    public static final int MEDIADATA_USER_FEEDBACK_PLAY_LIMIT = 994;

    /**
     * 播放模块提交的错误码
     */
    public static final int MEDIADATA_PLAY_ERROR_CDE_NOT_INIT = 1003;

    /**
     * 请求的清晰度不可用
     */
    public static final int MEDIADATA_UNAVAILABLE_DEFINITION = 1004;

    /**
     * 广告
     */

    public final static int AD_SUCCESS = 80000;

    /**
     * Ad results use 80000 for success and 80001–80002 for failures.
     */
    public final static int AD_FAIL = 80001;

    /**
     * AD_PLAY_ERROR covers an ad that failed while playing, separate from the general AD_FAIL.
     */
    public final static int AD_PLAY_ERROR = 80002;

}
