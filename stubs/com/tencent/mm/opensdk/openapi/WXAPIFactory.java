// Stands in for the WeChat open SDK (com.tencent.mm.opensdk:wechat-sdk-android), whose Android-only bytecode fails the JVM verifier here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WXAPIFactory {

	/** A handle that opens WeChat when it is installed (the mini program itself is WeChat's to show). */
	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(WXLaunchMiniProgram.Req req) {
				Intent weChat = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
				if (weChat == null) {
					return false;
				}
				context.startActivity(weChat);
				return true;
			}
		};
	}
}
