package com.lecloud.sdk.api.stats;

/**
 * 数据统计基础上下文
 */
public class IBaseStatsContext {

    /**
     * string 统计版本号
     */
    public static final String VER = "ver";
    /**
     * string p1信息
     */
    public static final String P1 = "p1";
    /**
     * string p2信息
     */
    public static final String P2 = "p2";
    /**
     * string p3信息
     */
    public static final String P3 = "p3";
    /**
     * string 设备AUID
     */
    public static final String AUID = "auid";
    /**
     * string 网络类型
     */
    public static final String NT = "nt";
    /**
     * string 网络是否连通  1：连通 0：未连通
     */
    public static final String R = "r";
    /**
     * string 主网卡的mac地址
     */
    public static final String MAC = "mac";
    /**
     * string 某些网络环境（如企业wifi）无法获取mac，则获取wifi的mac
     */
    public static final String WMAC = "wmac";
    /**
     * string 操作系统版本号
     */
    public static final String OS = "os";
    /**
     * string 操作系统版本
     */
    public static final String OSV = "osv";
    /**
     * string 品牌
     */
    public static final String BD = "bd";
    /**
     * string 型号
     */
    public static final String XH = "xh";
    /**
     * string ROM版本
     */
    public static final String RO = "ro";
    /**
     * string 渠道信息
     */
    public static final String CDEV = "cdev";
    /**
     * string caid
     */
    public static final String CAID = "caid";
    /**
     * string 应用名称
     */
    public static final String APP_NAME = "app_name";
    /**
     * string 播放设备类型：android/tv
     */
    public static final String PLAT = "plat";
    /**
     * string 设备IMEI
     */
    public static final String IM = "im";
    /**
     * string 设备IMSI
     */
    public static final String IMSI = "imsi";
}
