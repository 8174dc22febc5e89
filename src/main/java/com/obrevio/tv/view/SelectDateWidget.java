/*
 * Shows a full-width popup with a cancel/OK button row on top and year, month and day
 * NumberPickers below, each starting at today's date. Both buttons get the caller's click listener
 * and are told apart by their ids. The widget listens to its own pickers so that the day range
 * follows the chosen year and month. getAge() returns the picked date as year-month-day text.
 */
package com.obrevio.tv.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.obrevio.tv.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 出生年月选择弹出控件：年、月、日三个滚轮，取消(id_date_select_cancel)和确定(id_date_select_submit)
 * 按钮交给调用者的监听
 */
public class SelectDateWidget extends PopupWindow implements NumberPicker.OnValueChangeListener {

	private NumberPicker mYear, mMonth, mDay;

	public SelectDateWidget(Context context, View.OnClickListener onClickListener) {
		super(context);
		Calendar today = Calendar.getInstance();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(createButton(context, R.id.id_date_select_cancel, android.R.string.cancel, onClickListener));
		buttons.addView(createButton(context, R.id.id_date_select_submit, android.R.string.ok, onClickListener));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout pickers = new LinearLayout(context);
		// Years run from 1900 to the current year, so no future year can be picked.
		mYear = createPicker(context, pickers, 1900, today.get(Calendar.YEAR), today.get(Calendar.YEAR));
		// Calendar months are 0-based, hence the +1 to show 1 to 12.
		mMonth = createPicker(context, pickers, 1, 12, today.get(Calendar.MONTH) + 1);
		// The day's upper limit starts as the length of the current month.
		mDay = createPicker(context, pickers, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
		root.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private NumberPicker createPicker(Context context, LinearLayout parent, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		// Blocks focus on the pickers' inner text fields, so values change by scrolling rather
		// than typing.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		picker.setOnValueChangedListener(this);
		parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private Button createButton(Context context, int id, int textId, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(context.getString(textId));
		button.setOnClickListener(listener);
		button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/** 年或月变了，日的上限跟着该月天数走 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// A day change needs no update; a year change matters for February, where 2000 gives 29
		// days and 1900 gives 28.
		if (picker != mDay) {
			Calendar c = Calendar.getInstance();
			// Day 1 is used so that setting the month can't roll over, as day 31 would in a 30-day
			// month.
			c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
			// If the new maximum is below the current day, NumberPicker lowers the day value to
			// the maximum.
			mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
	}

	public void dismissPopwindow() {
		dismiss();
	}

	/** 选中的出生日期，如"1990-01-31" */
	public String getAge() {
		// Month and day are padded to two digits, so 1990, 1 and 5 become 1990-01-05.
		return String.format(Locale.US, "%d-%02d-%02d", mYear.getValue(), mMonth.getValue(), mDay.getValue());
	}
}
