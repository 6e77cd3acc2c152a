/*
 * A centred, horizontal footer built in code: a spinner followed by a text, with 12dp padding
 * around them and between them. The two show methods switch the footer between its loading state
 * and its closing text.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apai.xfinder4personal.R;

/** A list footer that shows either a loading spinner or a closing text. */
public class MyFootView extends LinearLayout {

	private final ProgressBar progress;
	private final TextView text;

	public MyFootView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// 12dp converted to pixels, so a density of 3.0 gives 36.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		progress = new ProgressBar(context);
		text = new TextView(context);
		text.setPadding(padding, 0, 0, 0);
		addView(progress);
		addView(text);
	}

	public void showGetingProgress() {
		progress.setVisibility(View.VISIBLE);
		text.setText(R.string.getting_data);
	}

	public void showGetOverText(String over) {
		// GONE, unlike INVISIBLE, frees the spinner's space so the text alone stays centred.
		// showGetingProgress makes the spinner visible again.
		progress.setVisibility(View.GONE);
		text.setText(over);
	}
}
