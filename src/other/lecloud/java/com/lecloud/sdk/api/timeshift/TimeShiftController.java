/*
 * Runs a once-a-second clock for time-shifted live playback. After start, each tick advances
 * startTime, advances playTime only while playing, and passes both values with serverTime to a
 * weakly held listener. getTimeShiftParam turns the gap between the two times into a negative
 * offset in seconds for a URL query, so pausing widens the offset.
 */
package com.lecloud.sdk.api.timeshift;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeShiftController {

	private final int tickMessageWhat = 20001;
	protected long startTime;
	protected long playTime;
	long serverTime;
	boolean playing = true;

	/**
	 * The listener is held weakly, so the controller does not keep it alive. Ticks continue after
	 * it is collected but notify no one.
	 */
	WeakReference<ItimeShiftListener> listenerRef;

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates the
	 * controller.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == tickMessageWhat) {

				// An unset play time starts from the current start time. For example, startTime
				// 1000000 and playTime 0 both become 1001000 after the first tick while playing.
				if (playTime == 0) {
					playTime = startTime;
				}

				startTime += 1000;

				if (playing) {
					playTime += 1000;
				}

				// A copy is sent because the message being handled is recycled once handleMessage
				// returns.
				handler.sendMessageDelayed(Message.obtain(msg), 1000);
				if (listenerRef != null && listenerRef.get() != null) {
					listenerRef.get().onChange(startTime, playTime, serverTime);
				}

			}
		}
	};

	// timestamps shorter than the current millisecond value are taken as seconds
	private static long normalizeToMillis(long time) {

		// The check compares digit counts. For example, 1400000000 has fewer digits than a
		// 13-digit current time, so it becomes 1400000000000.
		if (String.valueOf(time).length() < String.valueOf(
				System.currentTimeMillis()).length()) {
			time *= 1000;
		}

		Date date = new Date(time);
		return date.getTime();
	}

	public final void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public final void start() {
		// Clearing first keeps a repeated start from running two tick chains at once.
		stop();
		handler.sendMessageDelayed(Message.obtain(handler, tickMessageWhat),
				1000);
	}

	public final void stop() {
		handler.removeMessages(tickMessageWhat);
	}

	public final void setStartTime(long timestamp) {
		this.startTime = normalizeToMillis(timestamp);
	}

	public final void setPlayTime(long timestamp) {
		this.playTime = normalizeToMillis(timestamp);
	}

	public final void setServerTime(String serverTime) {
		this.serverTime = parseTime(serverTime);
	}

	public final String getTimeShiftParam() {

		// The result is an empty string until a play time exists, either from setPlayTime or from
		// the first tick. Division truncates toward zero, so a 59500 ms gap yields -59.
		if (playTime == 0) {
			return "";
		}

		// The offset in whole seconds, zero or negative. For example, a start time of 1000000 and
		// a play time of 940000 give &timeshift=-60.
		return "&timeshift="
				+ String.valueOf(-(startTime - playTime) / (long) 1000);
	}

	public final void setListener(ItimeShiftListener listener) {
		this.listenerRef = new WeakReference<ItimeShiftListener>(listener);
	}

	private static long parseTime(String time) {
		// The string is parsed in the default time zone. A null or non-matching string is caught
		// and yields -1, which setServerTime stores unchanged.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			return sdf.parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

}
