/*
 * Builds the store's quantity dialog. The Builder inflates dialog_store_buy when it is
 * constructed, sets the item's name picture and shows a count of one, and getLayout lets the
 * caller reach those views before and after create. create wires minus and plus to the caller's
 * listeners, OK to the positive listener followed by a dismiss, and cancel to a plain dismiss.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

/**
 * 商店中选择道具数量的对话框。The count is kept as text in the hidden store_num_gone view and
 * shown in store_num; the caller fills store_total.
 */
public class MyDialogStoreBuyProp extends Dialog {

	public MyDialogStoreBuyProp(Context context, int theme) {
		super(context, theme);
		// A touch outside the window does not close it, so the player ends the choice with OK or
		// cancel; this call leaves the back key as it was.
		setCanceledOnTouchOutside(false);
	}

	public static class Builder {
		private Context context;
		private View layout;
		private View.OnClickListener leftButtonClickListener;
		private View.OnClickListener rightButtonClickListener;
		private OnClickListener positiveButtonClickListener;

		/**
		 * @param itemText
		 *            道具名称图片
		 */
		public Builder(Context context, int itemText) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated here rather than in create, so getLayout already returns the views before
			// create is called.
			layout = inflater.inflate(R.layout.dialog_store_buy, null);
			((ImageView) layout.findViewById(R.id.store_item_text))
					.setImageResource(itemText);
			// The count starts at one, as store_num_gone's text does.
			Util.showNum((ViewGroup) layout.findViewById(R.id.store_num), context, 1, 1);
		}

		public View getLayout() {
			return layout;
		}

		/** 减号 */
		public Builder setLeftButton(View.OnClickListener listener) {
			this.leftButtonClickListener = listener;
			return this;
		}

		/** 加号 */
		public Builder setRightButton(View.OnClickListener listener) {
			this.rightButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		public MyDialogStoreBuyProp create() {
			final MyDialogStoreBuyProp dialog = new MyDialogStoreBuyProp(context,
					R.style.mydialog);
			dialog.setContentView(layout);
			// The caller's listeners are set as they are; a null listener leaves the button
			// without a handler, and this code never changes the count on its own.
			layout.findViewById(R.id.store_minus).setOnClickListener(leftButtonClickListener);
			layout.findViewById(R.id.store_plus).setOnClickListener(rightButtonClickListener);
			if (positiveButtonClickListener != null) {
				layout.findViewById(R.id.store_ok)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The listener runs before dismiss, so it can still read the
								// chosen count from the layout.
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
								dialog.dismiss();
							}
						});
			}
			layout.findViewById(R.id.store_cancel)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			return dialog;
		}
	}
}
