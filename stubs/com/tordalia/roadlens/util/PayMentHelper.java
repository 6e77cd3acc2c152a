// Stands in for the roadlens payment helper: its pay channels are billing, so each one answers unpaid.
package com.tordalia.roadlens.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Offers the pay channels for an amount and reports the chosen channel's answer: always unpaid here. */
public class PayMentHelper {

	/** What is paid and who hears the outcome. */
	public interface PayCallBack {
		String payAmount();

		void onPayResult(String channel, boolean paid);
	}

	private final Activity activity;

	public PayMentHelper(Activity activity) {
		this.activity = activity;
	}

	public void startChoosePay(final PayCallBack callBack) {
		final String[] channels = { "支付宝", "微信支付" };
		new AlertDialog.Builder(activity).setTitle("选择支付方式  ￥" + callBack.payAmount())
				.setItems(channels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.onPayResult(channels[which], false);
					}
				}).show();
	}
}
