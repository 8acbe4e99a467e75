/*
 * Three-button dialog whose content is the dialog_3button_text layout. It adds setters for the
 * message text and its gravity.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ycool.game.cr3d.R;

/**
 * 自定义对话框，包括文本和三个按钮
 */
public class MyDialog3ButtonText extends MyDialog3Button {
	public MyDialog3ButtonText(Context context) {
		super(context);
	}

	public void setText(String str) {
		TextView text = (TextView) findViewById(R.id.dialog_text);
		text.setText(str);
	}

	public void setTextResource(int resId) {
		// Resolves the string through the dialog's context resources, then shows it through
		// setText.
		String text = this.getContext().getResources().getString(resId);
		this.setText(text);
	}

	/**
	 * gravity takes android.view.Gravity flags, for example Gravity.CENTER.
	 */
	public void setTextGravity(int gravity) {
		TextView text = (TextView) findViewById(R.id.dialog_text);
		text.setGravity(gravity);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
		// Runs inside the base constructor: only the inflated views are used, no fields.
		setContentView(inflater.inflate(R.layout.dialog_3button_text, null));
	}
}
