package com.obrevio.tv;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Assigns the buy area and sends clicks on view 2131493483 to onClick(). Each lookup fails if the
 * layout lacks the id, and the message text names the field or method.
 */
public class TvCinemaActivity$$ViewBinder<T extends TvCinemaActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.goumai_layout, "field 'goumaiLayout'");
		// castView fails with the same message if the view is not the field's type.
		target.goumaiLayout = finder.castView(view, R.id.goumai_layout, "field 'goumaiLayout'");
		view = finder.findRequiredView(source, 2131493483, "method 'onClick'");
		// A click that follows another too closely is dropped, so a double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	/**
	 * Clears the bound view so the activity no longer holds a reference to it after unbinding.
	 */
	@Override public void unbind(T target) {
		target.goumaiLayout = null;
	}
}
