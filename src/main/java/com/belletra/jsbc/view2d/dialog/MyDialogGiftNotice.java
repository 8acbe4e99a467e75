/*
 * Full-screen gift notice that lists up to three items with their counts. The counts come from the
 * map given to the Builder under the keys item1, item2 and item3. create inflates
 * dialog_nromal_gift, shows each item with a non-zero count, draws the count with Util.showNum,
 * hides the other items, then wires the get button. Back and outside touches cannot close the
 * dialog; the get button dismisses it after calling the listener.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belletra.jsbc.view2d.util.Util;
import com.ycool.game.cr3d.R;

import java.util.HashMap;

public class MyDialogGiftNotice extends Dialog {

	public MyDialogGiftNotice(Context context, int theme) {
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
		private DialogInterface.OnClickListener giftGetButton;
		private View layout;
		/**
		 * Must hold all three keys, because each value is unboxed into an int and a missing key
		 * throws NullPointerException.
		 */
		HashMap<String, Integer> mHashMap;

		/**
		 * 构造 实例
		 * 
		 * @param context
		 *            上下文
		 * @param hashMap
		 *            物品名称与数量
		 */
		public Builder(Context context, HashMap<String, Integer> hashMap) {
			this.context = context;
			this.mHashMap = hashMap;
		}

		public Builder setGiftGetButton(DialogInterface.OnClickListener listener) {
			this.giftGetButton = listener;
			return this;
		}

		/**
		 * 创建并获得实例
		 */
		public MyDialogGiftNotice create() {
			final MyDialogGiftNotice dialog = new MyDialogGiftNotice(context,
					R.style.fullscreen_dialog);
			setContentView(dialog);
			if (giftGetButton != null) {
				layout.findViewById(R.id.gift_dialog_get).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								giftGetButton.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
								dialog.dismiss();
							}
						});
			}
			return dialog;
		}

		/**
		 * 为dialog添加界面内容
		 */
		private void setContentView(Dialog dialog) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.dialog_nromal_gift, null);
			// The map is read only here, inside create, so changes to it before create is called
			// still show up.
			int item1_num = mHashMap.get("item1");
			int item2_num = mHashMap.get("item2");
			int item3_num = mHashMap.get("item3");
			// A count of 0 hides the row, and any other value, including a negative one, shows it.
			// For example, {item1=2, item2=0, item3=5} shows rows 1 and 3 with counts 2 and 5.
			if (0 != item1_num) {
				layout.findViewById(R.id.gift_item1).setVisibility(
						View.VISIBLE);
				ViewGroup num = (ViewGroup) layout
						.findViewById(R.id.gift_item1_num);
				Util.showNum(num, context, item1_num, 1);
			} else {
				layout.findViewById(R.id.gift_item1).setVisibility(
						View.GONE);
			}

			if (0 != item2_num) {
				layout.findViewById(R.id.gift_item2).setVisibility(
						View.VISIBLE);
				ViewGroup num = (ViewGroup) layout
						.findViewById(R.id.gift_item2_num);
				Util.showNum(num, context, item2_num, 1);
			} else {
				layout.findViewById(R.id.gift_item2).setVisibility(
						View.GONE);
			}

			if (0 != item3_num) {
				layout.findViewById(R.id.gift_item3).setVisibility(
						View.VISIBLE);
				ViewGroup num = (ViewGroup) layout
						.findViewById(R.id.gift_item3_num);
				Util.showNum(num, context, item3_num, 1);
			} else {
				layout.findViewById(R.id.gift_item3).setVisibility(
						View.GONE);
			}
			// Content is set last, after the visibility of all three rows has been set on the
			// detached layout.
			dialog.setContentView(layout);
		}
	}
}
