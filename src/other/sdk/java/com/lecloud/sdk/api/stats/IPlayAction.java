/*
 * String constants naming player action codes: lifecycle steps from init through end, plus short
 * codes for going to background, returning to foreground, pausing, dragging and completing
 * playback. The reporters in this package switch on these values to decide what to send.
 */
package com.lecloud.sdk.api.stats;

/**
 * @ClassName: IPlayAction
 * @Description: 播放动作定义
 */

public interface IPlayAction {

    public static final String INIT = "init";
    public static final String PLAY = "play";
    public static final String TIME = "time";
    public static final String BLOCK = "block";
    public static final String EBLOCK = "eblock";
    public static final String FINISH = "finish";
    public static final String END = "end";

    public static final String BG = "bg";    //切换后台
    public static final String TG = "tg";    //返回APP(后台切到前台)
    public static final String PA = "pa";    //暂停播放
    public static final String DRAG = "drag";    //拖拽
    public static final String CP = "cp";    //完成播放（正常播放完成）

}
