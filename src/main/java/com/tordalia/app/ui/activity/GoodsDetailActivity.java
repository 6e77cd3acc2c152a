package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** A goods page of the service market: goods "id", titled with its "name" when given. */
public class GoodsDetailActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actionbar);
		String name = getIntent().getStringExtra("name");
		setTitles(TextUtils.isEmpty(name) ? getString(R.string.goods_detail) : name);
	}
}
