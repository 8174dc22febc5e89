// Plain stand-in for Bugly (com.tencent.bugly): the crash-report/upgrade service is not rebuilt. Init options.
package com.tencent.bugly;

public class BuglyStrategy {
	private String appChannel;

	public BuglyStrategy setAppChannel(String appChannel) {
		this.appChannel = appChannel;
		return this;
	}

	public String getAppChannel() {
		return appChannel;
	}
}
