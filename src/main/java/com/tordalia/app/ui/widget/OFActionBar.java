package com.tordalia.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.R;

/** The screens' title bar: back button, title, right button and car button. */
public class OFActionBar extends RelativeLayout {

	private final ImageButton leftBtn;
	private final TextView title;
	private final Button rightBtn;
	private final ImageButton carBtn;

	public OFActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.of_actionbar, this, true);
		leftBtn = (ImageButton) findViewById(R.id.actionbar_left);
		title = (TextView) findViewById(R.id.actionbar_title);
		rightBtn = (Button) findViewById(R.id.actionbar_right);
		carBtn = (ImageButton) findViewById(R.id.actionbar_car);
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}

	public ImageButton getLeftBtn() {
		return leftBtn;
	}

	public TextView getTitle() {
		return title;
	}

	public Button getRightBtn() {
		return rightBtn;
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setRightBtn(int resId, OnClickListener listener) {
		rightBtn.setText(resId);
		rightBtn.setOnClickListener(listener);
		rightBtn.setVisibility(VISIBLE);
	}

	public void setActionBarBackground(Drawable drawable) {
		setBackground(drawable);
	}

	public void hideCar() {
		carBtn.setVisibility(GONE);
	}
}
