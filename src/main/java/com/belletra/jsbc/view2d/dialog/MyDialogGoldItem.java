/*
 * Gold purchase confirmation that shows text supplied by the caller, with positive and negative
 * buttons from dialog_gold. create inflates a fresh layout on every call and keeps it local, so
 * one Builder can make several independent dialogs. Each button that has a listener calls it with
 * the dialog and its button code, then dismisses the dialog. Outside touches do not close it, but
 * back does.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ycool.game.cr3d.R;

public class MyDialogGoldItem extends Dialog {

	public MyDialogGoldItem(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public static class Builder {
		private Context context;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		/**
		 * Set only by the constructor and shown unchanged in game_gold_buy_text by every dialog
		 * this Builder creates.
		 */
		private String text;

		/**
		 * 构造 实例
		 * 
		 * @param context
		 *            上下文
		 * @param text
		 *            文本
		 */
		public Builder(Context context, String text) {
			this.context = context;
			this.text = text;
		}

		public Builder setPositiveButton(
				DialogInterface.OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(
				DialogInterface.OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 创建并获得实例
		 */
		public MyDialogGoldItem create() {
			final MyDialogGoldItem dialog = new MyDialogGoldItem(context,
					R.style.mydialog);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_gold, null);
			TextView tv = (TextView) layout
					.findViewById(R.id.game_gold_buy_text);
			tv.setText(text);
			// A button with no listener gets no click handler from this code, so tapping it
			// neither reports the click nor dismisses the dialog.
			if (positiveButtonClickListener != null) {
				layout.findViewById(R.id.game_gold_positive).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
								// The dialog is dismissed after the listener returns, so the
								// listener still sees the dialog that was clicked.
								dialog.dismiss();
							}
						});
			}
			if (negativeButtonClickListener != null) {
				layout.findViewById(R.id.game_gold_negative).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
								dialog.dismiss();
							}
						});
			}
			// Content is set after the buttons are wired; the click handlers capture the final
			// local dialog, so each one dismisses only its own instance.
			dialog.setContentView(layout);

			return dialog;
		}
	}
}
