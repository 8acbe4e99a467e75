/*
 * Car dialog built through a Builder. The listeners are stored first; create then inflates
 * dialog_car_test into a dialog with the mydialog style and wires the positive and negative
 * buttons. Each wired button calls its listener with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, then dismisses the dialog. Outside touches do not close it, but back does.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.ycool.game.cr3d.R;

/**
 * 游戏界面或车库中点击车图标时的对话框
 */
public class MyDialogCar extends Dialog {

	public MyDialogCar(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * 自定义对话框Builder
	 */
	public static class Builder {

		private Context context;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		/**
		 * Assigned by setContentView during create, so it is null until create runs and then holds
		 * the most recent dialog's view.
		 */
		private View layout;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 设置确认事件监听器
		 */
		public Builder setPositiveButton(
				DialogInterface.OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消事件监听器
		 */
		public Builder setNegativeButton(
				DialogInterface.OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 创建并获得实例
		 */
		public MyDialogCar create(int carIndex) {
			final MyDialogCar dialog = new MyDialogCar(context,
					R.style.mydialog);

			// Must run before the wiring below, because the buttons are looked up in the layout
			// inflated here.
			setContentView(carIndex, dialog);

			// A button with no listener gets no click handler from this code, so tapping it does
			// not dismiss the dialog.
			if (positiveButtonClickListener != null) {
				layout.findViewById(R.id.car_positiveButton)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
								// The dialog is dismissed only after the listener returns, so the
								// listener runs while the dialog is still showing.
								dialog.dismiss();
							}
						});
			}

			if (negativeButtonClickListener != null) {
				layout.findViewById(R.id.car_negativeButton)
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

		/**
		 * 为dialog添加界面内容
		 * 
		 * @param type
		 *            车的序号，当前未使用
		 * @param dialog
		 *            MyDialogCar
		 */
		private void setContentView(int type, Dialog dialog) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.dialog_car_test, null);
			dialog.setContentView(layout);
		}

	}

}
