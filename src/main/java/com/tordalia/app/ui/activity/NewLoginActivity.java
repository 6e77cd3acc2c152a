package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The login screen; with "isBack" the user can go back to where they came from. */
public class NewLoginActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actionbar);
		setTitles(R.string.login);
		mActionBar.getLeftBtn().setVisibility(getIntent().getBooleanExtra("isBack", false) ? View.VISIBLE : View.INVISIBLE);
	}
}
