package com.cyvania.bowlingshirtstutorial.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.activity.CategoryActivity;
import com.cyvania.bowlingshirtstutorial.model.Category;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.cyvania.bowlingshirtstutorial.utils.GlideApp;
import com.cyvania.bowlingshirtstutorial.utils.Helper;

import java.util.ArrayList;
import java.util.List;

// Category rows (a tap opens CategoryActivity), and empty space for the BannerSpace rows.
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final Context context;
    private final List<Object> allItems;
    private List<Object> itemList;

    public CategoryAdapter(Context context, List<Object> itemList) {
        this.context = context;
        this.allItems = itemList;
        this.itemList = itemList;
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position) instanceof Category ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            return WallpaperAdapter.bannerSpace(context);
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(itemList.get(position) instanceof Category)) {
            return;
        }
        final Category category = (Category) itemList.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.textview_category_name)).setText(category.getCategoryName());
        ((TextView) view.findViewById(R.id.textview_total_wallpaper)).setText(category.getTotalWallpaper());
        GlideApp.with(context).load(category.getCategoryImageThumb())
                .placeholder(R.drawable.placeholder)
                .into((ImageView) view.findViewById(R.id.item));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.clickSound(context);
                Intent intent = new Intent(context, CategoryActivity.class);
                intent.putExtra(Constant.STR_CATEGORY_ID, category.getCid());
                intent.putExtra(Constant.STR_CATEGORY_NAME, category.getCategoryName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                List<Object> filtered = new ArrayList<>();
                for (Object item : allItems) {
                    if (!(item instanceof Category)
                            || ((Category) item).getCategoryName().toLowerCase().contains(query)) {
                        filtered.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                itemList = (List<Object>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
