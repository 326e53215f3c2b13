/*
 * Shows a list of categories fetched from a remote wallpaper service, with an options menu and a
 * banner ad. onCreate wires the toolbar and pull-to-refresh, then starts the first fetch and sets
 * up ads. Each fetch, whether on launch or on pull, fills the shared itemList from the response
 * and builds the RecyclerView over it with a banner slot as the last row. setupAds picks either
 * the StartApp banner already in the layout or a runtime AdMob banner, based on a constant ad
 * type.
 */
package com.cyvania.bowlingshirtstutorial.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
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
import com.cyvania.bowlingshirtstutorial.adapter.CategoryListAdapter;
import com.cyvania.bowlingshirtstutorial.model.BannerSpace;
import com.cyvania.bowlingshirtstutorial.model.Category;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.cyvania.bowlingshirtstutorial.utils.Helper;
import com.cyvania.bowlingshirtstutorial.utils.Injector;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends AppCompatActivity {

    Context context;
    ImageView imgNotFound;
    RecyclerView recyclerView;
    private CategoryListAdapter adapter;
    private GridLayoutManager lLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    Banner startAppBanner;
    private SearchView searchView;
    private Toolbar toolbar;
    List<Object> itemList = new ArrayList<>();
    private RelativeLayout bannerContainer;
    private AdView adView;

    /**
     * Views must be looked up after setContentView, and the refresh listener must be set before
     * the first getData so that later pulls reuse the same fetch.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_about);
        // App bar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected by
        // finishing this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.recycler_view);
        imgNotFound = findViewById(R.id.not_found);
        swipeRefreshLayout = findViewById(R.id.swip_refresh);
        bannerContainer = findViewById(R.id.banner_container);
        startAppBanner = findViewById(R.id.startAppBanner);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // setRefreshing does not fire the listener, so the spinner is shown by hand and the first
        // fetch is started explicitly on the next line.
        swipeRefreshLayout.setRefreshing(true);
        getData();
        setupAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Home returns true at once; every other item falls through to the super call at the end.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_about) {
            // Starts another instance of this same activity on top of the current one.
            Intent about = new Intent(context, AboutActivity.class);
            startActivity(about);
        } else if (id == R.id.action_rate) {
            Helper.rateApp(context);
        } else if (id == R.id.action_share) {
            Helper.shareApp(context);
        } else if (id == R.id.action_privacy_policy) {
            // The privacy URL comes from Prefs with an empty default, so nothing opens until some
            // other code has stored a URL.
            final String url = Prefs.getString(Constant.PRIVACY_POLICY_URL, "");
            if (!url.equals("")) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // Tints the Custom Tab toolbar with the app's primary colour before launching the
                // URL.
                builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(this, Uri.parse(url));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        // The package name has its dots replaced with hyphens, so
        // com.cyvania.bowlingshirtstutorial is sent as com-cyvania-bowlingshirtstutorial,
        // together with the publisher_name string resource.
        Call<List<Category>> callBacks = Injector.wallpaperService().getCategory(getResources().getString(R.string.publisher_name),context.getPackageName().replace('.', '-'));
        callBacks.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                List<Category> categories = response.body();
                // Clearing first means a refresh replaces the old categories rather than adding to
                // them. A null or empty body leaves the list empty.
                itemList.clear();
                if (categories != null && categories.size() > 0) {
                    itemList.addAll(categories);
                }
                // The recycler is only rebuilt when at least one category arrived. With an empty
                // result the previously set adapter stays in place.
                if (itemList.size() > 0) {
                    initRecyclerView();
                }
                // The spinner is stopped whether or not any data came back.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // On a network or parsing failure the current list is kept and only the spinner
                // stops.
                t.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a fresh adapter over the shared itemList on every call. The unused lLayout field is
     * shadowed by the local LinearLayoutManager.
     */
    public void initRecyclerView() {
        LinearLayoutManager lLayout = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        // Appends a BannerSpace marker after the categories, so 3 categories give 4 rows with the
        // banner slot last. Because onResponse clears the list first, only one marker exists per
        // fetch.
        itemList.add(new BannerSpace());
        adapter = new CategoryListAdapter(context, itemList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only one ad source is active: the StartApp banner from the layout, or an AdMob view created
     * here.
     */
    private void setupAds() {
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            startAppBanner.setVisibility(View.VISIBLE);
        } else {
            startAppBanner.setVisibility(View.GONE);
            // The AdMob request is built through ConsentSDK using the stored consent state.
            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            String banner = Prefs.getString(Constant.Banner, "");
            // With no banner unit id saved in Prefs, no AdView is created and the container stays
            // empty.
            if (!banner.isEmpty()) {
                adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(banner);
                adView.loadAd(adRequest);
                // Add the AdView to the view hierarchy.
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The ad fills the container's width and takes only the height it needs.
                bannerContainer.addView(adView, params);
            }
        }
    }
}
