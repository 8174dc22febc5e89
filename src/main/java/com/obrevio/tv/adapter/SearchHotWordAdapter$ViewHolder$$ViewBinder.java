/*
 * Fills the two TextView fields of SearchHotWordAdapter.ViewHolder from a row view by id through
 * ButterKnife, and sets them back to null in unbind.
 */
package com.obrevio.tv.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrevio.tv.R;

public class SearchHotWordAdapter$ViewHolder$$ViewBinder<T extends SearchHotWordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source and uses the field description
    // in its message. castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.offline_vedio_item_imageview, "field 'offlineVedioItemImageview'");
    target.offlineVedioItemImageview = finder.castView(view, R.id.offline_vedio_item_imageview, "field 'offlineVedioItemImageview'");
    view = finder.findRequiredView(source, R.id.search_result_maintitle_textview, "field 'searchResultMaintitleTextview'");
    target.searchResultMaintitleTextview = finder.castView(view, R.id.search_result_maintitle_textview, "field 'searchResultMaintitleTextview'");
  }

  @Override public void unbind(T target) {
    target.offlineVedioItemImageview = null;
    target.searchResultMaintitleTextview = null;
  }
}
