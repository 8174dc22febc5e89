/*
 * Caches one inflated list row and the child views found in it. get reuses the holder stored in a
 * recycled row's tag, or inflates a new row that stores the holder there. A lookup by id calls
 * findViewById only until it finds the view, then reads it from the cache. The setters cast the
 * found view to the type they need and return the holder, so calls can be chained.
 */
package com.obrevio.tv.tool;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder of CommonAdapter: kept in the row view's tag, it finds each child view once and
 * knows the position it is showing.
 */
public class CommonViewHolder {
	private SparseArray<View> mViews = new SparseArray<View>();
	private View mConvertView;
	private int mPositon;

	private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		// The row is inflated against parent without being attached, as an adapter row must be, so
		// the parent's layout params still apply.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
		mPositon = position;
	}

	public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new CommonViewHolder(context, parent, layoutId, position);
		}
		// A recycled row carries the holder its constructor put in the tag. Only the position is
		// updated, because the row now shows another item.
		CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
		holder.mPositon = position;
		return holder;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public View getmConvertView() {
		return mConvertView;
	}

	public int getmPositon() {
		return mPositon;
	}

	public CommonViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	/**
	 * The int form sets the text colour (the episode grid marks the chosen episode with it).
	 */
	public CommonViewHolder setText(int viewId, int textColor) {
		((TextView) getView(viewId)).setTextColor(textColor);
		return this;
	}

	public CommonViewHolder setImageURI(int viewId, String url) {
		// Uses the shared ImageLoader with the list display options from Options.
		ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId), Options.getListOptions());
		return this;
	}

	public CommonViewHolder setImageResouce(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}

	public CommonViewHolder setVisiblity(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public CommonViewHolder setProgressBar(int viewId, int progress) {
		((ProgressBar) getView(viewId)).setProgress(progress);
		return this;
	}
}
