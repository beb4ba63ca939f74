package com.quasator.domain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quasator.prank.ultimate.R;

import java.util.Random;

/**
 * 功能：电击画面。 A finger down or moving draws a lightning bolt from the top of the screen to the
 * finger over the captured screen, with the shock sound while the finger is down; each bolt is
 * cleared LIGHTING_CLEAR_TIME ms after it is drawn.
 */
public class CustomSurfaceView extends SurfaceView {

	private static final int BOLT_SEGMENTS = 12;

	private final Paint mGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBoltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random mRandom = new Random();
	private Path mBolt;

	private final Runnable mClear = new Runnable() {
		public void run() {
			mBolt = null;
			render();
		}
	};

	public CustomSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGlowPaint.setStyle(Paint.Style.STROKE);
		mGlowPaint.setStrokeCap(Paint.Cap.ROUND);
		mGlowPaint.setStrokeWidth(Constant.LIGHTING_GLOW);
		mGlowPaint.setMaskFilter(new BlurMaskFilter(Constant.LIGHTING_GLOW_BOLD, BlurMaskFilter.Blur.NORMAL));
		mBoltPaint.setStyle(Paint.Style.STROKE);
		mBoltPaint.setStrokeCap(Paint.Cap.ROUND);
		mBoltPaint.setStrokeJoin(Paint.Join.ROUND);
		mBoltPaint.setStrokeWidth(Constant.LIGHTING_COLOR_BOLD);
		setmCustomPaintColor(Constant.LIGHTING_COLOR_VALUE);
		SoundPoolUtils.setBgContent(context, R.raw.shock);
	}

	/** The colour is drawn opaque: 0xEEEE00 carries no alpha byte. */
	public void setmCustomPaintColor(int color) {
		mGlowPaint.setColor(0xFF000000 | color);
		mBoltPaint.setColor(0xFF000000 | color);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			SoundPoolUtils.playBgMedia();
			// falls through: the first bolt is drawn at once
		case MotionEvent.ACTION_MOVE:
			mBolt = makeBolt(event.getX(), event.getY());
			render();
			removeCallbacks(mClear);
			postDelayed(mClear, Constant.LIGHTING_CLEAR_TIME);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			SoundPoolUtils.stopBgMedia();
			break;
		}
		return true;
	}

	/** A jagged line from a random point on the top edge down to (x, y). */
	private Path makeBolt(float x, float y) {
		float startX = mRandom.nextInt(Math.max(getWidth(), 1));
		float jag = Math.max(Math.abs(y), Math.abs(x - startX)) / BOLT_SEGMENTS;
		Path bolt = new Path();
		bolt.moveTo(startX, 0);
		for (int s = 1; s < BOLT_SEGMENTS; s++) {
			float f = s / (float) BOLT_SEGMENTS;
			bolt.lineTo(startX + (x - startX) * f + (mRandom.nextFloat() - 0.5f) * 2 * jag,
					y * f + (mRandom.nextFloat() - 0.5f) * jag);
		}
		bolt.lineTo(x, y);
		return bolt;
	}

	/** Draws through the holder; where it gives no canvas, nothing is drawn. */
	private void render() {
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		try {
			onDraw(canvas);
		} finally {
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap shot = ScreenShot.bitmap;
		if (shot != null && !shot.isRecycled()) {
			canvas.drawBitmap(shot, 0, 0, null);
		} else {
			canvas.drawColor(Color.BLACK);
		}
		if (mBolt != null) {
			canvas.drawPath(mBolt, mGlowPaint);
			canvas.drawPath(mBolt, mBoltPaint);
		}
	}
}
