// Plain stand-in for Bugly's upgrade service (com.tencent.bugly.beta): an offered upgrade (none is ever offered).
package com.tencent.bugly.beta;

public class UpgradeInfo {
}
