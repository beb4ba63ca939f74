/*
 * Builds a dialog in code from a title, a bar filled with the starting colour and a row of seven
 * square swatches, and a click on a swatch hands that swatch's colour to the listener. The dialog
 * neither dismisses itself nor repaints the bar, so the listener decides what follows a pick.
 */
package com.quasator.domain;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 功能：选择电击颜色。 Shows the current colour above a row of colours; a pick calls colorChanged.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	/**
	 * The first swatch ORs a full alpha byte into the default lightning colour so it is drawn
	 * opaque; the framework colours after it already carry full alpha.
	 */
	private static final int[] COLORS = { 0xFF000000 | Constant.LIGHTING_COLOR_VALUE, Color.RED,
			Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA, Color.WHITE };

	public ColorPickerDialog(Context context, int initColor, String title,
			final OnColorChangedListener listener) {
		super(context);
		// 48 dp in pixels, so at a density of 2.0 each swatch is 96 px square.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(20);
		content.addView(titleView);
		View current = new View(context);
		current.setBackgroundColor(0xFF000000 | initColor);
		// The bar is as wide as the whole row of swatches: seven times size.
		content.addView(current, new LinearLayout.LayoutParams(size * COLORS.length, size));
		LinearLayout row = new LinearLayout(context);
		for (final int color : COLORS) {
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.colorChanged(color);
				}
			});
			row.addView(swatch, new LinearLayout.LayoutParams(size, size));
		}
		content.addView(row);
		setContentView(content);
	}
}
