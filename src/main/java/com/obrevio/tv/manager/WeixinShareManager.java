/*
 * A lazily created singleton that starts ShareSDK with the application context and shares a web
 * page to a WeChat friend or to Moments. ShareContentWebpage carries the title, text, link and a
 * drawable id. That drawable is decoded into a bitmap and sent as the image data.
 */
package com.obrevio.tv.manager;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 微信分享：网页分享给微信好友(0)或朋友圈(1)
 */
public class WeixinShareManager {
	private static WeixinShareManager instance;
	private Context context;

	private WeixinShareManager(Context context) {
		// The application context is kept so that the long-lived singleton does not hold an
		// activity.
		this.context = context.getApplicationContext();
		ShareSDK.initSDK(this.context);
	}

	public static WeixinShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new WeixinShareManager(context);
		}
		return instance;
	}

	/**
	 * @param shareType 0 微信好友，1 朋友圈
	 */
	public void shareByWeixin(ShareContentWebpage shareContent, int shareType) {
		// Any shareType other than 1, not only 0, goes to a friend.
		Platform platform = ShareSDK.getPlatform(shareType == 1 ? WechatMoments.NAME : Wechat.NAME);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setShareType(Platform.SHARE_WEBPAGE);
		params.setTitle(shareContent.title);
		params.setText(shareContent.content);
		params.setUrl(shareContent.url);
		// The thumbnail is decoded from the drawable resource on each share and is put under the
		// "imageData" key.
		params.put("imageData", BitmapFactory.decodeResource(context.getResources(), shareContent.pictureResource));
		platform.share(params);
	}

	/** 文字(详情页只声明这种字段，没有创建) */
	public class ShareContentText {
	}

	/** 图片(详情页只声明这种字段，没有创建) */
	public class ShareContentPic {
	}

	/** 网页：标题、描述、链接，缩略图用drawable资源；调用者都不给图片地址(imageUrl为null) */
	public class ShareContentWebpage {
		private String title;
		private String content;
		private String url;
		private int pictureResource;

		public ShareContentWebpage(String title, String content, String url, int pictureResource, String imageUrl) {
			this.title = title;
			this.content = content;
			this.url = url;
			this.pictureResource = pictureResource;
		}
	}
}
