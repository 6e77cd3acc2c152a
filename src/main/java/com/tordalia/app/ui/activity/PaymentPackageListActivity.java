/*
 * Shows the car's plate from extra lpno and adds a title-bar button that opens
 * HistoryOrderListActivity with this screen's vehicleId and lpno extras, read from the intent at
 * tap time.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The service package renewal of a car (extras vehicleId, lpno); it shows the car's plate, and 历史订单 its orders. */
public class PaymentPackageListActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_screen);
		setTitles(R.string.tab_payment_package);
		((TextView) findViewById(R.id.tab_screen_text)).setText(getIntent().getStringExtra("lpno"));
		// Like setTitles, setRightBtn needs the title bar that setContentView looks up, so it
		// follows the layout.
		setRightBtn(R.string.title_historyorderlistactivity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PaymentPackageListActivity.this, HistoryOrderListActivity.class)
						.putExtra("vehicleId", getIntent().getStringExtra("vehicleId"))
						.putExtra("lpno", getIntent().getStringExtra("lpno")));
			}
		});
	}
}
