package com.cyvania.bowlingshirtstutorial.adapter;

import android.content.Context;

import java.util.List;

// The category list of AboutActivity: the same rows as the Category tab.
public class CategoryListAdapter extends CategoryAdapter {

    public CategoryListAdapter(Context context, List<Object> itemList) {
        super(context, itemList);
    }
}
