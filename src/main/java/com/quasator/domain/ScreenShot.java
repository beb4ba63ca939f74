package com.quasator.domain;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 功能：截屏。 The capture is kept in one static place, where CustomSurfaceView draws over it.
 */
public class ScreenShot {

	static Bitmap bitmap;

	/**
	 * Draws the activity's decor view into a new bitmap. The view must be laid out, or
	 * createBitmap throws.
	 */
	public static void takeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		bitmap = shot;
	}

	public static void recycleBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
