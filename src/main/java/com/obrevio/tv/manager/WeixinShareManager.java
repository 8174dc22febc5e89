package com.obrevio.tv.manager;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 微信分享：文字、图片或网页分享给微信好友(0)或朋友圈(1)
 */
public class WeixinShareManager {
	private static WeixinShareManager instance;
	private Context context;

	private WeixinShareManager(Context context) {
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
	public void shareByWeixin(ShareContent shareContent, int shareType) {
		Platform platform = ShareSDK.getPlatform(shareType == 1 ? WechatMoments.NAME : Wechat.NAME);
		Platform.ShareParams params = new Platform.ShareParams();
		shareContent.fill(params);
		platform.share(params);
	}

	public abstract class ShareContent {
		abstract void fill(Platform.ShareParams params);
	}

	/** 文字 */
	public class ShareContentText extends ShareContent {
		private String content;

		public ShareContentText(String content) {
			this.content = content;
		}

		@Override
		void fill(Platform.ShareParams params) {
			params.setShareType(Platform.SHARE_TEXT);
			params.setText(content);
		}
	}

	/** 图片(drawable资源) */
	public class ShareContentPic extends ShareContent {
		private int pictureResource;

		public ShareContentPic(int pictureResource) {
			this.pictureResource = pictureResource;
		}

		@Override
		void fill(Platform.ShareParams params) {
			params.setShareType(Platform.SHARE_IMAGE);
			params.put("imageData", BitmapFactory.decodeResource(context.getResources(), pictureResource));
		}
	}

	/** 网页：标题、描述、链接，缩略图用drawable资源，另给图片地址时也带上 */
	public class ShareContentWebpage extends ShareContent {
		private String title;
		private String content;
		private String url;
		private int pictureResource;
		private String imageUrl;

		public ShareContentWebpage(String title, String content, String url, int pictureResource, String imageUrl) {
			this.title = title;
			this.content = content;
			this.url = url;
			this.pictureResource = pictureResource;
			this.imageUrl = imageUrl;
		}

		@Override
		void fill(Platform.ShareParams params) {
			params.setShareType(Platform.SHARE_WEBPAGE);
			params.setTitle(title);
			params.setText(content);
			params.setUrl(url);
			params.put("imageData", BitmapFactory.decodeResource(context.getResources(), pictureResource));
			if (imageUrl != null) {
				params.setImageUrl(imageUrl);
			}
		}
	}
}
