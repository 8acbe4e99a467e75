/*
 * Dialog with left, center and right image buttons, looked up in the content view that the
 * subclass sets in onSetContent. That layout must contain all three button ids. The center button
 * starts hidden and the left button dismisses the dialog by default. setButtonVisible and
 * setOnClickListener change these, and both find the view through getButton.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ycool.game.cr3d.R;

/**
 * 自定义对话框，可包括左、中、右三个按钮
 */
public abstract class MyDialog3Button extends MyDialog {
	public enum Button {
		LEFT, RIGHT, CENTER
	}

	private ImageView mLeftButton;
	private ImageView mCenterButton;
	private ImageView mRightButton;
	
	public MyDialog3Button(Context context) {
		super(context);
		// These lookups run after super(context) has called onSetContent, so the content view is
		// already in place.
		mLeftButton = (ImageView) findViewById(R.id.dialog_left_button);
		mCenterButton = (ImageView) findViewById(R.id.dialog_center_button);
		mRightButton = (ImageView) findViewById(R.id.dialog_right_button);
		mCenterButton.setVisibility(View.GONE);
		// Replace this default by calling setOnClickListener(Button.LEFT, ...) after construction.
		this.setOnClickListener(Button.LEFT, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public ImageView getButton(Button button) {
		ImageView ret;
		switch (button) {
			case LEFT: ret = mLeftButton; break;
			case RIGHT: ret = mRightButton; break;
			case CENTER: ret = mCenterButton; break;
			// All three enum values have cases, so this branch is not reached; a null button
			// throws NullPointerException at the switch instead.
			default: throw new RuntimeException("错误的button 类型： " + button);
		}
		return ret;
	}
	
	/**
	 * Both this method and setTitleResouce look up their view by id on every call, so they work at
	 * any time after construction.
	 */
	public void setBackground(int resId) {
		View bg = this.findViewById(R.id.dialog_bg);
		bg.setBackgroundResource(resId);
	}
	
	public void setButtonVisible(Button button, int visibility) {
		this.getButton(button).setVisibility(visibility);
	}
	
	public void setTitleResouce(int resId) {
		ImageView tilte = (ImageView) findViewById(R.id.dialog_title);
		tilte.setBackgroundResource(resId);
	}

	public void setOnClickListener(Button button, View.OnClickListener listener) {
		this.getButton(button).setOnClickListener(listener);
	}
}
