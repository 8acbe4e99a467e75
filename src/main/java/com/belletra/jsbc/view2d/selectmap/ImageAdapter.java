/*
 * Feeds the map gallery one ImageView per entry of Init.maps, where each gallery position is the
 * index into that list.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belletra.jsbc.view2d.init2d.Init;
import com.ycool.game.cr3d.R;

/**
 * One picture per map of Init.maps, in gallery order.
 */
@SuppressWarnings("deprecation")
public class ImageAdapter extends BaseAdapter {
    private Context mContext;

    public ImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Read from Init.maps on every call, so ReadMap has to fill the list before the gallery
        // shows it.
        return Init.maps.size();
    }

    @Override
    public Object getItem(int position) {
        return Init.maps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; any other view is replaced by a new one.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        // The drawable is looked up by the picture name from maps.txt; getIdentifier returns 0
        // when no drawable has that name.
        int resId = mContext.getResources().getIdentifier(Init.maps.get(position).picture, "drawable",
                mContext.getPackageName());
        imageView.setImageResource(resId);
        // FIT_XY stretches each picture to the fixed size below, whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(
                mContext.getResources().getDimensionPixelSize(R.dimen.select_map_picture_width),
                mContext.getResources().getDimensionPixelSize(R.dimen.select_map_picture_height)));
        return imageView;
    }
}
