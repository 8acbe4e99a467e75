/*
 * Base dialog that back and outside touches cannot cancel. Its constructor passes a layout
 * inflater to the subclass's onSetContent, which sets the content view.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.ycool.game.cr3d.R;

/**
 * 自定义对话框基类
 */
public abstract class MyDialog extends Dialog {
	public MyDialog(Context context) {
		super(context, R.style.mydialog);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		onSetContent((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}
	
	/**
	 * Called from the base constructor before subclass field initialisers run, so implementations
	 * must not rely on their own fields.
	 */
	protected abstract void onSetContent(LayoutInflater inflater);
}
