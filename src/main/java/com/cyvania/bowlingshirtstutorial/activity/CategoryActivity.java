/*
 * Shows the wallpapers of one category in a two-column grid, using the category id and name passed
 * in the launching Intent. onCreate reads those extras, then fetches the category from the
 * wallpaper service and sets up the banner ad. A successful response replaces itemList and
 * rebuilds the grid, while a null body or a failure shows the not-found image instead. The menu
 * sorts itemList in place by likes or views, highest first, and rebuilds the adapter so the new
 * order appears.
 */
package com.cyvania.bowlingshirtstutorial.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pixplicity.easyprefs.library.Prefs;
import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.adapter.WallpaperAdapter;
import com.cyvania.bowlingshirtstutorial.model.Category;
import com.cyvania.bowlingshirtstutorial.model.Wallpaper;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.cyvania.bowlingshirtstutorial.utils.Injector;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity {

    ImageView imgNotFound;
    RecyclerView recyclerView;
    private WallpaperAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last category returned by the service. It is null after an empty response, and prepareData
     * only runs when it is non-null.
     */
    Category category;
    Banner startAppBanner;
    List<Object> itemList = new ArrayList<>();
    /**
     * Replaced in onCreate by the Intent extra, which is null if the launcher did not supply it.
     */
    private String categoryID = "";
    private AdView adView;
    private RelativeLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // init views
        recyclerView = findViewById(R.id.recycler_view);
        imgNotFound = findViewById(R.id.not_found);
        swipeRefreshLayout = findViewById(R.id.swip_refresh);
        bannerContainer = findViewById(R.id.banner_container);
        startAppBanner = findViewById(R.id.startAppBanner);
        // App bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        swipeRefreshLayout.setRefreshing(true);
        // The id must be read before getData, because the request sends it as the category to
        // load.
        categoryID = getIntent().getStringExtra(Constant.STR_CATEGORY_ID);
        getSupportActionBar().setTitle(getIntent().getStringExtra(Constant.STR_CATEGORY_NAME));
        getData();
        setupAds();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.category_item_menu, menu);
        // Returning true makes the sort menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unlike AboutActivity, home goes through onBackPressed rather than finish.
                onBackPressed();
                return true;
            case R.id.action_sort_by_like:
                // Sorts itemList in place. Any item that is not a Wallpaper counts as 0 likes, and
                // a like count string that is not numeric makes parseInt throw.
                Collections.sort(itemList, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        int lhsTotalLike = 0;
                        if (lhs instanceof Wallpaper) {
                            lhsTotalLike = Integer.parseInt(((Wallpaper) lhs).getTotalLikes());
                        }
                        int rhsTotalLike = 0;
                        if (rhs instanceof Wallpaper) {
                            rhsTotalLike = Integer.parseInt(((Wallpaper) rhs).getTotalLikes());
                        }
                        // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending
                        return Integer.valueOf(rhsTotalLike).compareTo(lhsTotalLike);
                    }
                });
                // A new adapter is created so the grid shows the new order, since the list was
                // reordered without notifying the old adapter.
                initRecyclerView();
                break;
            case R.id.action_sort_by_view:
                Collections.sort(itemList, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        int lhsTotalView = 0;
                        if (lhs instanceof Wallpaper) {
                            lhsTotalView = Integer.parseInt(((Wallpaper) lhs).getTotalViews());
                        }
                        int rhsTotalView = 0;
                        if (rhs instanceof Wallpaper) {
                            rhsTotalView = Integer.parseInt(((Wallpaper) rhs).getTotalViews());
                        }
                        // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending
                        return Integer.compare(rhsTotalView, lhsTotalView);
                    }
                });
                initRecyclerView();
                break;
        }
        // Both sort cases break here, so they return whatever the superclass returns instead of
        // true.
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        Call<Category> callBacks = Injector.wallpaperService().getWallpaperByCatID(getResources().getString(R.string.publisher_name), getPackageName().replace('.', '-'),categoryID);
        callBacks.enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                // A response with no body, for example from an error status, is treated the same
                // as a failed call.
                category = response.body();
                if (category == null) {
                    imgNotFound.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the grid's space in the layout while the not-found image
                    // shows.
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    imgNotFound.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    prepareData();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                t.printStackTrace();
                imgNotFound.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Must only be called with category non-null, because it reads that category's wallpapers.
     */
    public void prepareData() {
        // A new list instance is used on each load, so a refresh never duplicates items. The old
        // adapter keeps its old list until initRecyclerView replaces it.
        itemList = new ArrayList<>();
        itemList.addAll(category.getWallpapers());
        initRecyclerView();
    }

    public void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Two columns, so items fill left to right, two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new WallpaperAdapter(this, itemList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same ad selection as in AboutActivity: the StartApp banner when the constant picks it,
     * otherwise an AdMob banner, but only if a unit id is stored.
     */
    private void setupAds() {
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            startAppBanner.setVisibility(View.VISIBLE);
        } else {
            startAppBanner.setVisibility(View.GONE);
            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            String banner = Prefs.getString(Constant.Banner, "");
            if (!banner.isEmpty()) {
                adView  = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(banner);
                adView.loadAd(adRequest);
                // Add the AdView to the view hierarchy.
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerContainer.addView(adView, params);
            }
        }
    }
}
