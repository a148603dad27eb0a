package com.lecloud.sdk.api.stats;

/**
 * Keys for log-reporting settings; the allowed codes for each key are listed on its constant.
 */
public interface ICdeSetting {

    /**
     * 服务端上报日志时, 数据节点上报端口配置
     * 1--只上报80端口
     * 2--只上报443端口
     * 3--优先上报80端口
     * 4--优先上报443端口
     * 5--80和443端口都进行上报
     */
    public static final String USE_CDE_PORT = "cdePort";

    /**
     * log上报主机类型配置
     * 1--上报CD主机,兼容v1版本
     * 2--上报CDE主机, 支持动态域名
     * 3--上报v1,v2
     * 4--上报v1入库平台, v2新入库平台
     */
    public static final String HOST_TYPE = "hostType";

    /**
     * 日志上报文件配置
     * 1--采取数据节点上报方式
     * 2--采取CDE奇兵上报日志方式
     */
    public static final String LOG_OUTPUT_TYPE = "logOutPut";


}
