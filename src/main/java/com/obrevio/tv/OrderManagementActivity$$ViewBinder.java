/*
 * Connects OrderManagementActivity's two bound fields to its layout. bind looks up comment_name
 * and lv_order_list with findRequiredView, which fails when either view is absent, and casts them
 * into commentName and lvOrderList.
 */
package com.obrevio.tv;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderManagementActivity$$ViewBinder<T extends OrderManagementActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.comment_name, "field 'commentName'");
		target.commentName = finder.castView(view, R.id.comment_name, "field 'commentName'");
		view = finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'");
		target.lvOrderList = finder.castView(view, R.id.lv_order_list, "field 'lvOrderList'");
	}

	/**
	 * Nulls both fields so the activity no longer holds its views.
	 */
	@Override public void unbind(T target) {
		target.commentName = null;
		target.lvOrderList = null;
	}
}
