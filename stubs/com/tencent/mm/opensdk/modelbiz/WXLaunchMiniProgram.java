// Stands in for the WeChat open SDK (com.tencent.mm.opensdk:wechat-sdk-android), whose Android-only bytecode fails the JVM verifier here.
package com.tencent.mm.opensdk.modelbiz;

public class WXLaunchMiniProgram {

	/** Opens the mini program with original id userName, in its released (0), test (1) or preview (2) version. */
	public static class Req {
		public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
		public String userName;
		public int miniprogramType;
	}
}
