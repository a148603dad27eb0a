package com.lecloud.sdk.api.stats;

/**
 * 播放行为事件
 */
public interface IPlayAction {

	/**
	 * 播放器初始化
	 */
    public String INIT = "init";
    /**
     * 播放
     */
    public String PLAY = "play";
    /**
     * 心跳
     */
    public String TIME = "time";
    /**
     * 卡顿
     */
    public String BLOCK = "block";
    /**
	* 强制退出
    */
    public String EBLOCK = "eblock";
    /**
     * 播放结束
     */
    public String FINISH = "finish";
    /**
     * 正常退出
     */
    public String END = "end";
    /**
     * 拖拽
     */
    public String DRAG = "drag";
    /**
     * 恢复
     */
    public String RESUME = "resume";
    /**
     * 切P
     */
    public String CP = "cp";
    /**
     * 后台播放
     */
    public String BG = "bg";
    /**
     * 切屏
     */
    public String TG = "tg";
    /**
     * 画中画
     */
    public String PA = "pa";
}
