/*
 * Replacement of RotateLoading (com.victor.loading.rotate): a loading spinner. start() shows it
 * turning, stop() halts it.
 */
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * While started, each frame draws a white 270-degree arc, turns it 10 degrees and requests another
 * frame.
 */
public class RotateLoading extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mArcBounds = new RectF();
	private boolean mStart;
	private int mAngle;

	public RotateLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	public void start() {
		mStart = true;
		setVisibility(VISIBLE);
		invalidate();
	}

	public void stop() {
		mStart = false;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		float inset = mPaint.getStrokeWidth();
		mArcBounds.set(inset, inset, w - inset, h - inset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mStart) {
			return;
		}
		canvas.drawArc(mArcBounds, mAngle, 270, false, mPaint);
		mAngle = (mAngle + 10) % 360;
		postInvalidateOnAnimation();
	}
}
