/*
 * Purchase dialog for one of three items; neither back nor outside touches can close it. Builder
 * stores the positive and negative listeners. create picks the layout from the item index and sets
 * it as content. Each button that has a listener calls it with the dialog and its button code,
 * then dismisses the dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ycool.game.cr3d.R;

public class MyDialogGameBuy extends Dialog {

	public MyDialogGameBuy(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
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
		 * Assigned in setContentView, so it is null until create runs.
		 */
		private LinearLayout layout;

		public Builder(Context context) {
			this.context = context;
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

		public MyDialogGameBuy create(int itemIndex) {
			final MyDialogGameBuy dialog = new MyDialogGameBuy(context,
					R.style.mydialog);
			// Must run before the wiring below, because layout is assigned here.
			setContentView(itemIndex, dialog);
			if (positiveButtonClickListener != null) {
				layout.findViewById(R.id.game_buy_positiveButton)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
								dialog.dismiss();
							}
						});
			}
			// Either wired button dismisses the dialog after its listener returns, so the dialog
			// closes whatever the listener does.
			if (negativeButtonClickListener != null) {
				layout.findViewById(R.id.game_buy_negativeButton)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
								dialog.dismiss();
							}
						});
			}
			return dialog;
		}

		private void setContentView(int type, Dialog dialog) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Only 1, 2 and 3 are accepted, each with its own layout; for example, 2 inflates
			// dialog_game_buy_item2. Any other value, such as 0 or 4, throws before content is
			// set.
			switch (type) {
			case 1:
				// The cast requires the root of each item layout to be a LinearLayout, otherwise a
				// ClassCastException is thrown.
				layout = (LinearLayout) inflater.inflate(
						R.layout.dialog_game_buy_item1, null);
				break;
			case 2:
				layout = (LinearLayout) inflater.inflate(
						R.layout.dialog_game_buy_item2, null);
				break;
			case 3:
				layout = (LinearLayout) inflater.inflate(
						R.layout.dialog_game_buy_item3, null);
				break;
			default:
				throw new RuntimeException("type 错误!");
			}
			dialog.setContentView(layout);
		}

	}

}
