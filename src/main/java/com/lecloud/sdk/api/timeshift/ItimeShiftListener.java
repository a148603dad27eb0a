/*
 * Callback contract for time-shift playback progress, reported in milliseconds.
 */
package com.lecloud.sdk.api.timeshift;

public interface ItimeShiftListener {
     void onChange(long position,long endPosition,long baseTime);// 时移位置改变
}
