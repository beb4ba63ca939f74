/*
 * Builder setters only record a title and four text-and-listener pairs, and create() builds the
 * dialog with the app's dialog style, sets the layout, fills the title and binds all four buttons
 * in one pass. Because bind looks up every button by id, the layout must hold all four, and the
 * values for each button should be set on the builder before create() is called. The value passed
 * as which lets one listener tell the buttons apart.
 */
package com.quasator.prank.ultimate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog with a title and four buttons. A button calls its listener with the dialog and its
 * which, and leaves dismissing to the listener.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		/** which for the change button, beside DialogInterface's -1 to -3. */
		private static final int BUTTON_CHANGE = -4;

		private Context context;
		private String title;
		private String positiveText, negativeText, neutralText, changeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener,
				neutralListener, changeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
			neutralText = text;
			neutralListener = listener;
			return this;
		}

		public Builder setChangeButton(String text, DialogInterface.OnClickListener listener) {
			changeText = text;
			changeListener = listener;
			return this;
		}

		public CustomDialog create() {
			// The style resource goes to the Dialog theme constructor, so the window's look comes
			// from it and not from the platform's default dialog theme.
			CustomDialog dialog = new CustomDialog(context, R.style.dialogStyle);
			// The content view has to be set before the title and the bind calls below, since
			// findViewById searches it and finds nothing until it is set.
			dialog.setContentView(R.layout.dialog_custom);
			((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
			bind(dialog, R.id.positiveButton, positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bind(dialog, R.id.negativeButton, negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			bind(dialog, R.id.neutralButton, neutralText, neutralListener,
					DialogInterface.BUTTON_NEUTRAL);
			bind(dialog, R.id.changeButton, changeText, changeListener, BUTTON_CHANGE);
			return dialog;
		}

		/**
		 * Copies the text onto the button at create time, so a setter called after create()
		 * changes nothing on that dialog; dialog, listener and which are captured by the click
		 * handler, so each button reports its own code.
		 */
		private void bind(final CustomDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) dialog.findViewById(id);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
