/*
 * Keeps a once-per-second ticker that advances a time-shift playback position and reports it to a
 * listener. The handler is created without a Looper argument, so it is bound to the thread that
 * constructs the controller, and that thread must have a Looper. Callers set the position, end
 * position and base time, then call start. Each tick reports the values, then moves the position
 * forward by 1000 ms, and moves the end position forward too when following live.
 * getTimeshiftParam turns the gap between the two positions into a URL fragment in seconds.
 */
package com.lecloud.sdk.api.timeshift;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时移控制器
 */
public final class TimeShiftController {
	private final int updateMessageId = 20001;
	private WeakReference<ItimeShiftListener> listener;
	protected long position;// 播放位置，ms
	protected long endPosition;// 最后位置
	private long baseTime;
	private boolean followLive = true;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == updateMessageId) {
				// An unset end position is seeded from the current position, so the first report
				// shows no lag.
				if(endPosition == 0){
					endPosition = position;
				}
				if (listener != null && listener.get() != null) {
					listener.get().onChange(position,endPosition,baseTime);
				}
				// The increment happens after the callback, so the listener sees the value as it
				// was before this tick.
				position += 1000;
				if(followLive){
					endPosition += 1000;
				}
				// A copy is posted because the delivered message is recycled once handleMessage
				// returns. The result is one repeating chain until stop removes it.
				handler.sendMessageDelayed(Message.obtain(msg), 1000);
			}

		}

	};

	/**
	 * Treats timestamps with fewer digits than the current millisecond time as seconds. For
	 * example, 1400000000 has 10 digits against 13, so it becomes 1400000000000 ms. Longer values
	 * are kept as milliseconds.
	 */
	private static long normalizeTime(long time) {
		if (String.valueOf(time).length() < String.valueOf(System.currentTimeMillis()).length()) {
			time *= 1000;
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		Date date = new Date(time);
		simpleDateFormat.format(date);
		return date.getTime();
	}

	/**
	 * 是否跟随直播
	 */
	public final void setFollowLive(boolean isFollow) {
		this.followLive = isFollow;
	}

	/**
	 * 开始时移定时器
	 */
	public final void start() {
		// Removing pending ticks first prevents a second chain from running and advancing the
		// position twice per second.
		stop();
		handler.sendMessage(Message.obtain(handler, updateMessageId));

	}

	/**
	 * 停止定时器
	 */
	public final void stop() {
		handler.removeMessages(updateMessageId);

	}

	/**
	 * 更新播放当前位置
	 * @param time 播放当前位置
	 */
	public final void setPosition(long time) {
		position = normalizeTime(time);
	}

	/**
	 * 更新播放当前结束位置
	 * @param time 播放当前结束位置
	 */
	public final void setEndPosition(long time) {
		this.endPosition = normalizeTime(time);
	}

	/**
	 * 设置开始时间
	 */
	public final void setBaseTime(String baseTime) {
		// An empty string gives 0. Otherwise the same digit-count rule as normalizeTime turns
		// seconds into ms. A non-numeric string throws NumberFormatException.
		this.baseTime = TextUtils.isEmpty(baseTime) ? 0 : (String.valueOf(baseTime).length() < String.valueOf(System.currentTimeMillis()).length() ? Long.valueOf(baseTime)*1000 : Long.valueOf(baseTime));
	}
	
	/**
	 * 获取时移参数
	 */
	public final String getTimeshiftParam() {

		// Gives the seconds behind the end position. For example, position 100000 and end 160000
		// produce "&timeshift=60". It returns "" while the end position is unset.
		return endPosition == 0 ? "" : "&timeshift="
				+ String.valueOf(-(position - endPosition) / 1000);
	}

	/**
	 * 设置时移更新监听
	 */
	public final void setListener(ItimeShiftListener listener) {
		// Held weakly, so a discarded listener can be collected. Ticks keep running but skip the
		// callback once it is gone.
		this.listener = new WeakReference<ItimeShiftListener>(listener);
	}

}
