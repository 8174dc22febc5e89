/*
 * Builds a titleless Dialog in code: a white vertical LinearLayout holds either a caller's content
 * view or a centred message, then a one-pixel divider, then a button row with an optional negative
 * and positive button. Builder setters only store values. create() assembles the views, and show()
 * shows the dialog, calling create() first if no dialog exists yet. Each button calls its listener
 * with the dialog and its DialogInterface.BUTTON_* code, then dismisses the dialog.
 */
package com.obrevio.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.tv.tool.DataTools;

/**
 * 提示对话框：消息(或自定义内容)在上，取消/确定按钮在下。点按钮先回调监听再关闭对话框。
 */
public class MyAlertDialog extends Dialog {

	public MyAlertDialog(Context context) {
		super(context);
		// Window features have to be requested before a content view is set, which create() does
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private Context context;
		/**
		 * Set by create(); show() and the button clicks use whichever dialog create() made last.
		 */
		private MyAlertDialog dialog;
		private String message;
		private View contentView;
		private ViewGroup.LayoutParams contentParams;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;
		private int pButtonBackground, pButtonTextColor, buttonLayoutBackground;
		/**
		 * Read as four dp values in the order left, top, right, bottom; create() indexes 0 to 3.
		 */
		private float[] buttonLayoutMargin;
		private int dividerVisibility = View.VISIBLE;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setContentView(View view, ViewGroup.LayoutParams params) {
			this.contentView = view;
			this.contentParams = params;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(textId), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/** 确定按钮背景(drawable资源) */
		public Builder setPButtonBackground(int drawableId) {
			this.pButtonBackground = drawableId;
			return this;
		}

		/** 确定按钮文字颜色(color资源) */
		public Builder setPButtonTextColor(int colorId) {
			this.pButtonTextColor = colorId;
			return this;
		}

		/** 按钮栏背景(color资源) */
		public Builder setButtonLinearLayoutBackground(int colorId) {
			this.buttonLayoutBackground = colorId;
			return this;
		}

		/** 按钮栏外边距，dp：{左, 上, 右, 下} */
		public Builder setButtonLinearLayoutMargin(float[] margin) {
			this.buttonLayoutMargin = margin;
			return this;
		}

		/** 内容与按钮栏之间的分隔线 */
		public Builder setDividerVIsibility(int visibility) {
			this.dividerVisibility = visibility;
			return this;
		}

		/**
		 * Each call makes a new dialog and view tree and replaces the stored dialog.
		 */
		public MyAlertDialog create() {
			dialog = new MyAlertDialog(context);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);

			// A content view takes precedence, and any message is then ignored.
			if (contentView != null) {
				root.addView(contentView, contentParams);
			} else {
				TextView messageView = new TextView(context);
				messageView.setText(message);
				messageView.setTextColor(Color.DKGRAY);
				messageView.setGravity(Gravity.CENTER);
				int pad = DataTools.dip2px(context, 20);
				messageView.setPadding(pad, pad, pad, pad);
				root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			View divider = new View(context);
			divider.setBackgroundColor(Color.LTGRAY);
			// Hidden only if the caller asked for it; with GONE the line takes no space.
			divider.setVisibility(dividerVisibility);
			root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

			LinearLayout buttons = new LinearLayout(context);
			LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Without margins the button row spans the full width with no gap.
			if (buttonLayoutMargin != null) {
				buttonsParams.setMargins(DataTools.dip2px(context, buttonLayoutMargin[0]), DataTools.dip2px(context, buttonLayoutMargin[1]),
						DataTools.dip2px(context, buttonLayoutMargin[2]), DataTools.dip2px(context, buttonLayoutMargin[3]));
			}
			// 0 means unset for these resource ids, so the default look stays.
			if (buttonLayoutBackground != 0) {
				buttons.setBackgroundColor(context.getResources().getColor(buttonLayoutBackground));
			}
			// The negative button is added first and so sits left of the positive one; a button
			// with no text is not created at all.
			if (negativeText != null) {
				buttons.addView(createButton(negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
			}
			if (positiveText != null) {
				Button positive = createButton(positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
				if (pButtonBackground != 0) {
					positive.setBackgroundResource(pButtonBackground);
				}
				if (pButtonTextColor != 0) {
					positive.setTextColor(context.getResources().getColor(pButtonTextColor));
				}
				buttons.addView(positive);
			}
			root.addView(buttons, buttonsParams);

			dialog.setContentView(root);
			return dialog;
		}

		/** 显示对话框，未create过则先create */
		public MyAlertDialog show() {
			if (dialog == null) {
				create();
			}
			dialog.show();
			return dialog;
		}

		/**
		 * Zero width with weight 1 makes the buttons split the row evenly, so two buttons take
		 * half each.
		 */
		private Button createButton(String text, final DialogInterface.OnClickListener listener, final int which) {
			Button button = new Button(context);
			button.setText(text);
			button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// dialog is read at click time rather than when the button was made, so
						// this is the Builder's current dialog.
						listener.onClick(dialog, which);
					}
					// Dismissal follows the listener whether or not a listener was given.
					dialog.dismiss();
				}
			});
			return button;
		}
	}
}
