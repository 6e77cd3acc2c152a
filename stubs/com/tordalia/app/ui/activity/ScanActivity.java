// Stands in for the QR code scanner screen, which needs a camera: the code is typed in and returned as SCAN_RESULT.
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** Scanning a QR code: OK returns the code under SCAN_RESULT. */
public class ScanActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_scan);
		setTitles(R.string.tab_scan);
		findViewById(R.id.tab_scan_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = ((EditText) findViewById(R.id.tab_scan_code)).getText().toString();
				setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
				finish();
			}
		});
	}
}
