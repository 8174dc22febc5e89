/*
 * Shows a full-width popup with a NumberPicker over the two labels in GENDERS and an OK button
 * below it. The button's clicks go to the caller's listener, which can identify it by its id.
 * getGender() maps the picker's index back to its label.
 */
package com.obrevio.tv.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.obrevio.tv.R;

/**
 * 性别选择弹出框：滚动选择"男"/"女"，确定按钮(id_popwindow_gender_btn_confirm)交给调用者的监听
 */
public class SelectGenderPopWindow extends PopupWindow {

	/**
	 * The picker's value is an index into this array, so its range is 0 to length - 1.
	 */
	private static final String[] GENDERS = { "男", "女" };
	private NumberPicker mPicker;

	public SelectGenderPopWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		mPicker = new NumberPicker(context);
		mPicker.setMinValue(0);
		mPicker.setMaxValue(GENDERS.length - 1);
		// Shows the labels in place of the raw indices.
		mPicker.setDisplayedValues(GENDERS);
		mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		root.addView(mPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button confirm = new Button(context);
		confirm.setId(R.id.id_popwindow_gender_btn_confirm);
		confirm.setText(context.getString(android.R.string.ok));
		confirm.setOnClickListener(itemsOnClick);
		root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Together with the background drawable set below, these settings let a tap outside the
		// popup close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** 选中的性别："男"或"女" */
	public String getGender() {
		// For example, value 1 returns the second label.
		return GENDERS[mPicker.getValue()];
	}
}
