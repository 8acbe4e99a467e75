package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 地图画廊: a Gallery that tells its OnListener when a touch starts (2) and ends (1), so the
 * screen can hide the views drawn over the centred map while it scrolls.
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {
    private OnListener mOnListener;

    public CoverFlow(Context context) {
        super(context);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchStateListener(OnListener listener) {
        mOnListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mOnListener.setOnMonitor(2);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mOnListener.setOnMonitor(1);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
