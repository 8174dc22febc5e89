/*
 * Builds a fresh DisplayImageOptions for Universal Image Loader on each call: the same default
 * poster shows while loading, for an empty URI and on failure, and images are cached on disk but
 * not in memory, decoded as RGB_565 and downsampled by an integer sample size.
 */
package com.obrevio.tv.tool;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.R;

/**
 * Image loading options shared by the poster lists.
 */
public class Options {

	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.poster_default)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.poster_default)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.poster_default)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(false)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
				.build();
	}
}
