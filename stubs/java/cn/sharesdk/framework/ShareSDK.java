// Plain stand-in for ShareSDK (cn.sharesdk.framework): the sign-in/share service is not rebuilt. It knows the five
// platforms the app names, one Platform object per name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	public static synchronized void initSDK(Context context) {
		if (platforms.isEmpty()) {
			for (Platform p : new Platform[] { new SinaWeibo(), new QQ(), new QZone(), new Wechat(), new WechatMoments() }) {
				platforms.put(p.getName(), p);
			}
		}
	}

	/** The platform of that name, or null for a name it does not know. */
	public static synchronized Platform getPlatform(String name) {
		initSDK(null);
		return platforms.get(name);
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}
}
