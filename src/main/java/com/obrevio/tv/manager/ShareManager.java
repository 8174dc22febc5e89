/*
 * Builds one ShareSDK ShareParams from thirteen positional strings and shares it to the Platform
 * the caller passes. Apart from that, it formats a share link from a template, which the caller
 * reads back.
 */
package com.obrevio.tv.manager;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享管理类：记下分享内容和分享链接，经ShareSDK分享到新浪微博、QQ好友或QQ空间
 */
public class ShareManager {
	/** 调用者用它表示"该项不填" */
	private static final String STR_NULL = "-null";
	/** setShareContent的13项依次对应的分享字段 */
	private static final String[] FIELDS = { "address", "title", "titleUrl", "text", "imagePath", "imageUrl", "url",
			"filePath", "comment", "site", "siteUrl", "venueName", "venueDescription" };

	private Platform.ShareParams mShareParams = new Platform.ShareParams();
	private String mStrShareUrl = "";

	public ShareManager(Context context) {
		ShareSDK.initSDK(context);
	}

	/** 设置分享内容，值为"-null"的项不分享 */
	public void setShareContent(String address, String title, String titleUrl, String text, String imagePath,
			String imageUrl, String url, String filePath, String comment, String site, String siteUrl,
			String venueName, String venueDescription) {
		String[] values = { address, title, titleUrl, text, imagePath, imageUrl, url, filePath, comment, site, siteUrl,
				venueName, venueDescription };
		// The params are rebuilt on every call, so a field set by an earlier call never carries
		// into the next share.
		mShareParams = new Platform.ShareParams();
		for (int i = 0; i < FIELDS.length; i++) {
			// A null or "-null" value is not put; passing "-null" as imagePath, for example,
			// leaves the imagePath key out.
			if (values[i] != null && !STR_NULL.equals(values[i])) {
				mShareParams.put(FIELDS[i], values[i]);
			}
		}
	}

	/** 把已设置的内容分享到该平台 */
	public void getShareSDK(Platform platform) {
		platform.share(mShareParams);
	}

	/** 用这些值依次填入URL模板的%s，结果由getmStrShareUrl取 */
	public void formatShareURL(String format, String... values) {
		// The cast spreads the array over the %s slots, so "a?id=%s&t=%s" with "5" and "x" gives
		// "a?id=5&t=x".
		mStrShareUrl = String.format(format, (Object[]) values);
	}

	public String getmStrShareUrl() {
		return mStrShareUrl;
	}
}
