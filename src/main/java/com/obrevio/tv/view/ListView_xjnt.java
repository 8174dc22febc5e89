package com.obrevio.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView里的ListView：按全部列表项的高度测量，不再自己滚动
 */
public class ListView_xjnt extends ListView {

	public ListView_xjnt(Context context) {
		super(context);
	}

	public ListView_xjnt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListView_xjnt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only the height spec is replaced; the width from the parent is kept. The list reports the
	 * height of all rows, so the enclosing scroll view does the scrolling.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a spec can carry makes ListView add up every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
