package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 自定义对话框，包括文本和三个按钮
 */
public class MyDialog3ButtonText extends MyDialog3Button {
	public MyDialog3ButtonText(Context context) {
		super(context);
	}

	public void setText(String str) {

	}

	/**
	 * The resource is resolved and then passed to setText, so overriding setText covers both
	 * paths.
	 */
	public void setTextResource(int resId) {
		String text = this.getContext().getResources().getString(resId);
		this.setText(text);
	}

	public void setTextGravity(int gravity) {
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
	}
}
