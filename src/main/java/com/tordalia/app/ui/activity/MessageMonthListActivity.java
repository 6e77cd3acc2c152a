package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The monthly reports; a month-report push (type 55, extra msgType) opens it. */
public class MessageMonthListActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_screen);
		setTitles(DNAMessageType.getTypeString(DNAMessageType.MONTH_REPORT.getType()));
	}
}
