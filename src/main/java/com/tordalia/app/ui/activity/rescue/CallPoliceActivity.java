/*
 * Loads the user's SOS number into a field and saves an edited one: onCreate requests the current
 * number, a save tap posts the trimmed entry, and a saved number ends the screen with result 1000.
 * Replies are told apart by thread name.
 */
package com.tordalia.app.ui.activity.rescue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.apai.xfinder4personal.R;
import com.tordalia.app.bean.GetSelectMobilePhoneBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/** The accident alarm screen: the user's SOS number to change; it returns result 1000 when the SOS number changed. */
public class CallPoliceActivity extends BaseActivtiy {

	private EditText phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_police);
		setTitles(R.string.call_police_title);
		phone = (EditText) findViewById(R.id.call_police_phone);
		findViewById(R.id.call_police_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = phone.getText().toString().trim();
				// Trimmed first, so a field of only spaces counts as empty and is not sent.
				if (number.isEmpty()) {
					showToast(getString(R.string.call_police_hint));
					return;
				}
				netPost("setSelectMobilePhone", PackagePostData.setSelectMobilePhone(number), OFBaseBean.class);
			}
		});
		// When this reply arrives it sets the field, replacing anything typed before it.
		netPost("getSelectMobilePhone", PackagePostData.getSelectMobilePhone(), GetSelectMobilePhoneBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("getSelectMobilePhone".equals(msg.threadName)) {
			phone.setText(((GetSelectMobilePhoneBean) msg.responsebean).detail.mobilePhone);
		} else if ("setSelectMobilePhone".equals(msg.threadName)) {
			setResult(1000);
			finish();
		}
	}

	@Override
	public void uiError(OFNetMessage msg) {
		// 475: no number is set yet, so the field stays empty.
		if (msg.responsebean.result != 475) {
			// Any other error code shows the base toast with the server's result note.
			super.uiError(msg);
		}
	}
}
