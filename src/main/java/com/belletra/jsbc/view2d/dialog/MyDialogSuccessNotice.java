package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ycool.game.cr3d.R;

/**
 * 购买成功提示框
 */
public class MyDialogSuccessNotice {

	/**
	 * Shows the success notice. Its left button keeps MyDialog3Button's default listener, which
	 * only dismisses.
	 */
	public static void success_dialog(Context context) {
		MyDialog3ButtonText dialog = new MyDialog3ButtonText(context);
		dialog.setTextResource(R.string.lge_pay_success);
		dialog.setTextGravity(Gravity.CENTER);
		dialog.setButtonVisible(MyDialog3Button.Button.RIGHT, View.GONE);
		dialog.show();
	}
}
