/*
 * Pause menu with continue, again and exit buttons from dialog_game_pause; back and outside
 * touches cannot close it. Builder inflates the layout up front and holds the three
 * View.OnClickListeners. create attaches them directly to the buttons, hides the again button when
 * no restart is offered, then sets the layout as content. The listeners receive the clicked View,
 * not the dialog, so closing the dialog is up to them.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ycool.game.cr3d.R;

public class MyDialogGamePause extends Dialog {

	public MyDialogGamePause(Context context, int theme) {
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
		private View.OnClickListener continueButtonClickListener;
		private View.OnClickListener exitButtonOnClickListener;
		private View.OnClickListener againButtonClickListener;
		/**
		 * Public, so callers can reach the pause layout's views directly.
		 */
		public View layout;

		public Builder(Context context) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated once per Builder, so use a new Builder for each dialog.
			layout = inflater.inflate(R.layout.dialog_game_pause, null);
		}

		public Builder setContinueButton(View.OnClickListener listener) {
			this.continueButtonClickListener = listener;
			return this;
		}

		public Builder setAgainButton(View.OnClickListener listener) {
			this.againButtonClickListener = listener;
			return this;
		}

		public Builder setExitButton(View.OnClickListener listener) {
			this.exitButtonOnClickListener = listener;
			return this;
		}
		
		/**
		 * 创建并获得实例
		 */
		public MyDialogGamePause create(boolean showRestartGameButton) {
			final MyDialogGamePause dialog = new MyDialogGamePause(context,
					R.style.mydialog);
			if (continueButtonClickListener != null) {
				layout.findViewById(R.id.dialog_game_continue)
						.setOnClickListener(continueButtonClickListener);
				
				dialog.dismiss();
			}
			// When false, the again button is hidden and no listener is attached to it, even if
			// one was set.
			if (showRestartGameButton) {
				if (againButtonClickListener != null) {
					layout.findViewById(R.id.dialog_game_again)
							.setOnClickListener(againButtonClickListener);
					dialog.dismiss();
				}	
			} else {
				// GONE rather than INVISIBLE, so the hidden button takes no space in the menu.
				layout.findViewById(R.id.dialog_game_again).setVisibility(View.GONE);
			}
			
			if (exitButtonOnClickListener != null) {
				layout.findViewById(R.id.dialog_game_exit)
						.setOnClickListener(exitButtonOnClickListener);
			}

			dialog.setContentView(layout);

			return dialog;
		}
	}

}
