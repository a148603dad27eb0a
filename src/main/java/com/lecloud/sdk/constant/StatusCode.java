package com.lecloud.sdk.constant;

/**
 * 状态码定义
 */
public interface StatusCode {
    /**
     * media play error code：播放器错误码
     */
    int PLAY_ERROR_PREPARE = 500001;// Prepare错误

    /**
     * Player codes run from 500001 to 500008 and mix errors with info events. A handler must check
     * the exact value, not just the range.
     */
    int PLAY_ERROR_DECODE = 500002; // 解码错误

    int PLAY_ERROR_UNKNOWN = 500003; // 未知错误

    int PLAY_INFO_BUFFERING_START = 500004;// 卡顿开始

    /**
     * Buffering start and end are reported as a pair, so a stall lasts from 500004 until 500005.
     */
    int PLAY_INFO_BUFFERING_END = 500005; // 卡顿结束

    int PLAY_INFO_VIDEO_RENDERING_START = 500006;// 渲染第一帧

    int PLAY_ERROR_NOADASSETS = 500007;// 没有广告信息

    int PLAY_ERROR_NONETWORK = 500008;// 网络连接断开

    /**
     * media data code：数据请求错误码
     */
    int MEDIADATA_SUCCESS = 600001;// 播放器内部处理的成功
    /**
     * Data request codes sit in the 600001-600006 block, apart from the small server codes below.
     */
    int MEDIADATA_SERVER_ERROR = 600003; // 数据请求服务端错误
    int MEDIADATA_NETWORK_ERROR = 600004; // 网络错误
    int MEDIADATA_INTERNAL_ERROR = 600005; // 内部错误

    int PLAY_INFO_VIDEO_BUFFERPERCENT = 600006; // 获取实时缓存进度

    /**
     * 服务返回的默认错误码
     */
    int MEDIADATA_LECLOUD_DEFUALT_CODE = 1024; // 乐视云返回的除了正常的其余都写这个
    /**
     * Server codes are grouped by range: 1-15 general, 50s live, 60s hotspot live, 100s CDE, 150s
     * GPC, 200s custom, 470s dispatch, 480s playback and 990s user feedback. Any other server
     * failure maps to 1024.
     */
    int MEDIADATA_SDK_PARAMS_ERROR = 1; // sdk参数错误
    int MEDIADATA_LIVE_NOT_START = 2; // 直播尚未开始
    int MEDIADATA_LIVE_INTURRPT = 3; // 直播中断
    int MEDIADATA_LIVE_NO_PLAN = 4; // 直播无计划
    int MEDIADATA_PEOPLE_OUT_OF_NUM = 5; // 超过人数
    int MEDIADATA_WHITE_LIST_NOT_ACCESS = 6; // 不在白名单
    int MEDIADATA_VIDEO_NOT_EXIST = 10; // 视频不存在
    int MEDIADATA_OVERSEAS_SHIELDING = 11; // 海外屏蔽
    int MEDIADATA_BLACK_LIST = 12; // 在黑名单
    int MEDIADATA_NOT_ONLINE = 13; // 视频不在线
    int MEDIADATA_COPYRIGHT_EXPIRES = 14; // 版权过期
    int MEDIADATA_MAINLAND_SHIELD = 15; // 国内地域屏蔽

    /**
     * 直播
     */
    int MEDIADATA_LIVE_SERVER_REQUESST_FAILED = 50; // 服务器请求失败
    int MEDIADATA_LIVE_SERVER_REQUESST_TIME_OUT = 51; // 服务器请求超时
    int MEDIADATA_LIVE_SERVER_SAFE_ERROR = 52; // 服务器请求安全错误
    int MEDIADATA_LIVE_SERVER_REQUEST_PARSE_ERROR = 53; // 服务器返回数据解析错误
    int MEDIADATA_LIVE_DEFINITION_LIST_EMPTY = 54; // 服务器请求的清晰度列表为空

    /**
     * 热点直播
     */
    int MEDIADATA_ACTION_LIVE_REQUEST_ERROR = 60; // 服务器请求失败
    int MEDIADATA_ACTION_LIVE_REQUEST_PARSE_ERROR = 63; // 服务器返回数据解析错误
    int MEDIADATA_ACTION_LIVE_NOT_USE_LIVE = 64; // 不允许使用直播

    /**
     * CDE
     */
    int MEDIADATA_CDE_START_FAILED = 100; // cde启动失败
    int MEDIADATA_CDE_REQUEST_ERROR = 101; // cde请求错误
    int MEDIADATA_CDE_NO_RESPONSE = 102; // cde无响应
    int MEDIADATA_CDE_PASSING_DATA_ERROR = 103; // cde传递数据错误
    int MEDIADATA_ERROR_CODE_CDE_LINKSHELL = 104; // cde linkshell错误
    int MEDIADATA_ERROR_CDE_OVERLOAD_PROTECTION = 105; // 过载保护启用

    /**
     * GPC
     */
    int MEDIADATA_GPC_REQUEST_FAILED = 150; // 服务器请求失败
    int MEDIADATA_GPC_REQUEST_TIMEOUT = 151; // 服务器请求超时
    int MEDIADATA_GPC_SAFE_ERROR = 152; // 服务器请求安全错误
    int MEDIADATA_GPC_RETURN_DATA_ILLEGAL = 153; // 返回数据不合法
    int MEDIADATA_GPC_RETURN_DATA_PARSE_FAILED = 154; // 返回数据解析失败
    int MEDIADATA_GPC_DEFINITION_LIST_EMPTY = 155; // 服务器请求的清晰度列表为空

    /**
     * 自定义播放错误code
     */
    int MEDIADATA_ANALYSIS_VIDEO_DATA_ERROR = 200; // 播放地址解析错误
    int MEDIADATA_PLAY_LAG_TIMEOUT = 201; // 卡顿超时

    /**
     * DISPATCH 分发error code:请求分发接口
     */
    int MEDIADATA_DISPATCH_NETWORK_ERROR = 470; // 网络异常
    int MEDIADATA_DISPATCH_TIMEOUT = 471; // 请求超时
    int MEDIADATA_DISPATCH_SAFETY_ERROR = 472; // 安全错误
    int MEDIADATA_DISPATCH_PARSE_DATA_ERROR = 473; // 解析数据错误
    int MEDIADATA_DISPATCH_DATA_OTHER_ERROR = 474; // 请求返回的其他错误
    int MEDIADATA_DISPATCH_OTHER_ERROR = 479; // 请求分发接口其他错误

    /**
     * PLAY 实际播放视频error code:播放视频时候的错误码
     */
    int MEDIADATA_VIDEO_NOT_FOUND = 480; // 请求视频未找到
    int MEDIADATA_VIDEO_PLAY_TIMEOUT = 481; // 播放超时
    int MEDIADATA_VIDEO_PLAY_SAFETY_ERROR = 482; // 播放安全错误
    int MEDIADATA_VIDEO_PLAY_ILLEGAL = 483; // 该视频为非法视频

    /**
     * USER-FEEDBACK 用户反馈类型error code
     */
    int MEDIADATA_USER_FEEDBACK_PLAY_ERROR = 991; // 播放出错
    int MEDIADATA_USER_FEEDBACK_PLAY_LAG = 992; // 播放卡顿
    int MEDIADATA_USER_FEEDBACK_PLAY_IN_BAD_MODE = 993; // 在糟糕的网络情况，选择了高清导致播放卡顿/失败
    int MEDIADATA_USER_FEEDBACK_PLAY_LIMIT = 994; // 播放受限

    /**
     * 1003 and 1004 fall outside the grouped ranges and just below the 1024 catch-all.
     */
    int MEDIADATA_PLAY_ERROR_CDE_NOT_INIT = 1003;
    int MEDIADATA_UNAVAILABLE_DEFINITION = 1004; //无对应清晰度url


    /**
     * ad广告.
     */
    int AD_SUCCESS = 80000;
    /**
     * Ad results use their own 80000 block, so they never collide with player or data codes.
     */
    int AD_FAIL = 80001;
    int AD_PLAY_ERROR = 80002;
}
