// Plain stand-in for Bugly's upgrade service (com.tencent.bugly.beta): the settings the app gives it. No upgrade is
// ever looked for, so the dialog settings are kept and not used.
package com.tencent.bugly.beta;

import android.app.Activity;

import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
	public static boolean autoInit = true;
	public static boolean autoCheckUpgrade = true;
	public static boolean showInterruptedStrategy = true;
	public static long initDelay;
	public static int largeIconId;
	public static int smallIconId;
	public static int defaultBannerId;
	public static int upgradeDialogLayoutId;
	public static int tipsDialogLayoutId;
	public static File storageDir;
	public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<Class<? extends Activity>>();
	public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;
}
