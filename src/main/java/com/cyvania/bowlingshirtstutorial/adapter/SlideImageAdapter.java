package com.cyvania.bowlingshirtstutorial.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.model.Wallpaper;
import com.cyvania.bowlingshirtstutorial.utils.GlideApp;

import java.util.List;

// One page a wallpaper, showing its full image.
public class SlideImageAdapter extends PagerAdapter {

    private final Context context;
    private final List<Wallpaper> wallpapers;

    public SlideImageAdapter(Context context, List<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideApp.with(context).load(wallpapers.get(position).getWallpaperImage())
                .placeholder(R.drawable.placeholder)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
