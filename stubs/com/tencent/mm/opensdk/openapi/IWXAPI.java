// Stands in for the WeChat open SDK (com.tencent.mm.opensdk:wechat-sdk-android), whose Android-only bytecode fails the JVM verifier here.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/** The app's handle on WeChat. */
public interface IWXAPI {

	/** Hands the request to WeChat; false when WeChat is not installed. */
	boolean sendReq(WXLaunchMiniProgram.Req req);
}
