/*
 * Answers the payment helper for one suite order: payAmount gives the amount from the order's
 * detail, and onPayResult toasts the outcome, closing the screen only when paid.
 */
package com.tordalia.app.ubi;

import android.app.Activity;
import android.widget.Toast;

import com.apai.xfinder4personal.R;
import com.tordalia.app.bean.UbiCreateIovSuiteOrderBean;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.util.PayMentHelper;

/** Pays the order's suites: a paid order closes the screen, an unpaid one leaves it open to pay again. */
public class UiSuccessPayCallBack implements PayMentHelper.PayCallBack {

	private final Activity activity;
	private final UbiCreateIovSuiteOrderBean bean;

	public UiSuccessPayCallBack(Activity activity, UbiCreateIovSuiteOrderBean bean, RoadLensManager manager) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public String payAmount() {
		return bean.detail.payAmount;
	}

	@Override
	public void onPayResult(String channel, boolean paid) {
		if (paid) {
			Toast.makeText(activity, R.string.ubi_pay_success, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			// An unpaid result names the channel in the toast and leaves the screen open, so the
			// user can try again.
			Toast.makeText(activity, activity.getString(R.string.ubi_pay_unpaid, channel), Toast.LENGTH_SHORT).show();
		}
	}
}
