/*
 * Draws an ImageView's image cropped to a circle. onDraw turns the current drawable into a bitmap
 * and scales it so its shorter side equals the circle's diameter. It centres the bitmap on the
 * padded content area and paints a circle through a bitmap shader. The diameter is the smaller of
 * the padded width and height, and drawables that yield no bitmap fall back to normal ImageView
 * drawing.
 */
package com.obrevio.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按中心裁剪后画在内切圆里
 */
public class CircleImageView extends ImageView {

	/**
	 * Reused across draws; only its shader changes each time.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		if (bitmap == null) {
			super.onDraw(canvas);
			return;
		}
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// For a 200x120 content area the radius is 60, so a 400x300 bitmap gets scale 120/300 =
		// 0.4 and becomes 160x120, spilling past the circle sideways.
		float radius = Math.min(w, h) / 2f;
		// Scale so the bitmap covers the circle, centred on it.
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		// Scale first, then shift so the scaled bitmap's centre lands on (cx, cy); with that
		// example, zero padding and cx 100, the x shift is 100 - 160/2 = 20.
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		// Because the scaled bitmap covers the whole circle, the clamped edge pixels never show
		// inside it.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mPaint);
	}

	private Bitmap getBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, such as plain colours, can't be rendered to a
		// bitmap here, so onDraw falls back to super.
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return null;
		}
		// Any other drawable is rendered into a new ARGB_8888 bitmap at its intrinsic size on
		// every draw.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
