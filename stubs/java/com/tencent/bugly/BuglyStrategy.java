// Plain stand-in for Bugly (com.tencent.bugly): the crash-report/upgrade service is not rebuilt. Init options; the
// channel is not used by anything here.
package com.tencent.bugly;

public class BuglyStrategy {
	public BuglyStrategy setAppChannel(String appChannel) {
		return this;
	}
}
