package com.cyvania.bowlingshirtstutorial.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.model.Wallpaper;

import java.util.List;

// Wallpaper rows, and empty space for the BannerSpace rows under the banner.
public class WallpaperAdapter extends BaseAdapter {

    private static final int TYPE_WALLPAPER = 0;
    private static final int TYPE_SPACE = 1;

    private final List<Object> itemList;

    public WallpaperAdapter(Context context, List<Object> itemList) {
        super(context);
        this.itemList = itemList;
    }

    public WallpaperAdapter(Context context, FragmentManager fragmentManager, List<Object> itemList) {
        this(context, itemList);
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position) instanceof Wallpaper ? TYPE_WALLPAPER : TYPE_SPACE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WALLPAPER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
            return new WallpaperViewHolder(view, this);
        }
        return bannerSpace(parent.getContext());
    }

    // An empty row as high as a banner, so that the banner covers no item.
    static RecyclerView.ViewHolder bannerSpace(Context context) {
        Space space = new Space(context);
        space.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return new RecyclerView.ViewHolder(space) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WallpaperViewHolder) {
            ((WallpaperViewHolder) holder).parsingData(itemList);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
