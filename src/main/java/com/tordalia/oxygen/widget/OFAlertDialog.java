/*
 * Builds a title-less dialog from the of_alert_dialog layout and routes both buttons through
 * click. click runs the listener stored for that button at tap time, then dismisses the dialog if
 * it is still showing. Text and listener are set independently: the text-only setters leave an
 * earlier listener in place.
 */
package com.tordalia.oxygen.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.apai.xfinder4personal.R;

/** The app's alert: title, message, and two buttons that run their listener and close the dialog. */
public class OFAlertDialog extends Dialog {

	private final TextView title;
	private final TextView message;
	private final Button positive;
	private final Button negative;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	public OFAlertDialog(Context context) {
		super(context);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.of_alert_dialog);
		title = (TextView) findViewById(R.id.alert_title);
		message = (TextView) findViewById(R.id.alert_message);
		positive = (Button) findViewById(R.id.alert_positive);
		negative = (Button) findViewById(R.id.alert_negative);
		// The listener field is read at click time, so a listener set after construction still
		// applies.
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click(positiveListener, v);
			}
		});
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click(negativeListener, v);
			}
		});
	}

	/**
	 * A null listener just closes the dialog. The listener runs first and may dismiss the dialog
	 * itself; isShowing then prevents a second dismiss.
	 */
	private void click(View.OnClickListener listener, View v) {
		if (listener != null) {
			listener.onClick(v);
		}
		if (isShowing()) {
			dismiss();
		}
	}

	public void setTitles(int resId) {
		title.setText(resId);
	}

	public void setMessage(int resId) {
		message.setText(resId);
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	/**
	 * Changes only the text; the positive listener set earlier stays.
	 */
	public void setPositiveButton(String text) {
		positive.setText(text);
	}

	public void setNegativeButton(String text) {
		negative.setText(text);
	}

	public void setPositiveButton(int resId, View.OnClickListener listener) {
		positive.setText(resId);
		positiveListener = listener;
	}

	public void setNegativeButton(int resId, View.OnClickListener listener) {
		negative.setText(resId);
		negativeListener = listener;
	}

	/**
	 * Replaces the listener and keeps the button text.
	 */
	public void setPositiveButtonListener(View.OnClickListener listener) {
		positiveListener = listener;
	}
}
