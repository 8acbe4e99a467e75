/*
 * Builds the notice shown when a gold race is not yet open: create inflates dialog_gold_dis_entry
 * in the mydialog style and hands back the dialog for the caller to show, with the caller's
 * optional negative listener wired to its button.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.ycool.game.cr3d.R;

/**
 * 黄金跑道进入条件提示: the gold race opens once its paired normal map is won in first place.
 */
public class MyDialogMapGoldDisEntryNotive extends Dialog {

	public MyDialogMapGoldDisEntryNotive(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		private OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		public MyDialogMapGoldDisEntryNotive create() {
			final MyDialogMapGoldDisEntryNotive dialog = new MyDialogMapGoldDisEntryNotive(context,
					R.style.mydialog);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_gold_dis_entry, null);
			dialog.setContentView(layout);
			// Without a listener this code sets no click handler on the button; with one, the
			// dialog stays open unless the listener itself dismisses it.
			if (negativeButtonClickListener != null) {
				layout.findViewById(R.id.gold_dis_entry_negativeButton)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The listener gets this dialog and BUTTON_NEGATIVE as its
								// arguments.
								negativeButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							}
						});
			}
			return dialog;
		}
	}
}
