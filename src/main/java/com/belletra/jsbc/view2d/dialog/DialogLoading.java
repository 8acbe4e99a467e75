/*
 * Loading dialog that the back key and the search key cannot close. Builder inflates the loading
 * layout in its constructor and exposes it through getLayout. create then builds a dialog with the
 * loding style, caps its progress bar at 100 and sets the layout as the dialog's content.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.ycool.game.cr3d.R;

/**
 * 加载对话框
 */
public class DialogLoading extends Dialog {

	public DialogLoading(Context context, int theme) {
		super(context, theme);
		// Not cancelable, so back and outside touches do not close it. The key listener below also
		// consumes the search key.
		setCancelable(false);
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				// Returning true consumes the search key; every other key returns false and gets
				// the dialog's default handling.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Each Builder holds one inflated layout, so use one Builder per dialog.
	 */
	public static class Builder {
		public View layout;
		private Context context;

		public Builder(Context context) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.loading, null);
		}

		public View getLayout() {
			return layout;
		}

		/**
		 * 创建并获得实例
		 */
		public DialogLoading create() {
			final DialogLoading dialog = new DialogLoading(context,
					R.style.loding);

			setContentLayout(dialog);
			return dialog;
		}

		/**
		 * 为dialog添加界面内容
		 */
		private void setContentLayout(Dialog dialog) {
			ProgressBar bar = (ProgressBar) layout
					.findViewById(com.facebook.ads.R.id.progressBar);
			// The progress range becomes 0 to 100, so callers set progress as a percentage.
			bar.setMax(100);
			dialog.setContentView(layout);
		}
	}
}
