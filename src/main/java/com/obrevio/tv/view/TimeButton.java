/*
 * A Button that runs a countdown after each click. It installs itself as its own click listener
 * and keeps the caller's listener separately. On a click it runs that listener first, then
 * disables itself and ticks once a second on the main thread until the end time. End times use the
 * elapsedRealtime clock, and the static sEndTime carries an unfinished countdown from one
 * instance's onDestroy to the next instance's onCreate.
 */
package com.obrevio.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码的倒计时按钮：点击后先执行外部的点击监听，再禁用按钮并每秒显示"剩余秒数+textAfter"，
 * 倒计时结束恢复textBefore。onDestroy记下剩余时间，下一个页面的onCreate接着倒计时。
 */
public class TimeButton extends Button implements View.OnClickListener {

	/** 上一个页面倒计时结束的时刻(elapsedRealtime)，0表示没有 */
	private static long sEndTime;

	/**
	 * Countdown length in milliseconds: 60 seconds unless setLenght changes it.
	 */
	private long lenght = 60 * 1000;
	private String textAfter = "";
	private String textBefore = "";
	private OnClickListener mOnClickListener;
	/**
	 * 0 when no countdown is running, which setTextBefore checks.
	 */
	private long mEndTime;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long left = mEndTime - SystemClock.elapsedRealtime();
			if (left <= 0) {
				stop();
			} else {
				// Rounds up, so 59,001 ms left shows 60 and 1 ms left shows 1; the text never
				// shows 0.
				setText((left + 999) / 1000 + textAfter);
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public TimeButton(Context context) {
		super(context);
		// Calls super because the override below only stores the caller's listener.
		super.setOnClickListener(this);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
		start(lenght);
	}

	private void start(long time) {
		mEndTime = SystemClock.elapsedRealtime() + time;
		setEnabled(false);
		// Drops any pending tick so that a restart doesn't leave two ticks running.
		mHandler.removeCallbacks(mTick);
		mTick.run();
	}

	private void stop() {
		mHandler.removeCallbacks(mTick);
		mEndTime = 0;
		setEnabled(true);
		setText(textBefore);
	}

	/** 恢复上一个页面未走完的倒计时 */
	public void onCreate(Bundle bundle) {
		long left = sEndTime - SystemClock.elapsedRealtime();
		// Cleared at once so that a saved time is restored by only one onCreate.
		sEndTime = 0;
		if (left > 0) {
			start(left);
		}
	}

	/** 停止倒计时，记下结束时刻 */
	public void onDestroy() {
		// Saved before stop() sets mEndTime to 0.
		sEndTime = mEndTime;
		stop();
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		if (mEndTime == 0) {
			setText(textBefore);
		}
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}
}
