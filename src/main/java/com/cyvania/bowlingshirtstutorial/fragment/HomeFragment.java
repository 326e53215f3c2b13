/*
 * Loads the full wallpaper list into MyApp.wallpaperList and shows it in a two-column staggered
 * grid, or shows a not-found image when the body is null or empty or the request fails.
 * Pull-to-refresh repeats the fetch. prepareData copies the wallpapers into a separate itemList
 * and appends two BannerSpace entries before a new adapter is built. MyApp.wallpaperList is
 * app-wide, and WallpaperViewHolder also clears and refills its items.
 */
package com.cyvania.bowlingshirtstutorial.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvania.bowlingshirtstutorial.MyApp;
import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.activity.AboutActivity;
import com.cyvania.bowlingshirtstutorial.adapter.WallpaperAdapter;
import com.cyvania.bowlingshirtstutorial.model.BannerSpace;
import com.cyvania.bowlingshirtstutorial.model.Video;
import com.cyvania.bowlingshirtstutorial.model.WallpaperList;
import com.cyvania.bowlingshirtstutorial.utils.Helper;
import com.cyvania.bowlingshirtstutorial.utils.Injector;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    RecyclerView recyclerView;
    ImageView imgNotFound;
    List<Object> itemList = new ArrayList<>();
    List<Video> videoList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager lLayout;
    private WallpaperAdapter adapter;

    public HomeFragment() {

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        imgNotFound = view.findViewById(R.id.not_found);
        swipeRefreshLayout = view.findViewById(R.id.swip_refresh);

        // The activity title is reset each time this view is created, so it returns to the app
        // name when this fragment is shown.
        getActivity().setTitle(getResources().getString(R.string.app_name));
        setHasOptionsMenu(true);

        // The layout manager is set once here, not in initRecyclerView, so refreshes reuse it.
        StaggeredGridLayoutManager gridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        swipeRefreshLayout.setRefreshing(true);
        getData();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_about) {
            startActivity(new Intent(getContext(), AboutActivity.class));
        } else if (id == R.id.action_rate) {
            Helper.rateApp(getContext());
        } else if (id == R.id.action_share) {
            Helper.shareApp(getContext());
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        Call<WallpaperList> myCall = Injector.wallpaperService().
                getWallpaper(
                        getResources().getString(R.string.publisher_name),
                        getActivity().getPackageName().replace('.', '-')
                );
        myCall.enqueue(new Callback<WallpaperList>() {
            @Override
            public void onResponse(Call<WallpaperList> call, Response<WallpaperList> response) {
                // Skips updating views when the response arrives after the fragment has left its
                // activity.
                if (getActivity() == null) return;
                // Every response overwrites the shared list, including with null when the body is
                // missing.
                MyApp.wallpaperList = response.body();
                if (MyApp.wallpaperList != null) {
                    // A null body goes to the outer else branch, and an empty item list takes this
                    // branch; both show the not-found image.
                    if (MyApp.wallpaperList.getWallpaperItems().size() <= 0) {
                        imgNotFound.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else {
                        imgNotFound.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Only a non-empty result rebuilds the grid, so an empty refresh leaves
                        // the old adapter attached but hidden.
                        prepareData();
                    }
                } else {
                    imgNotFound.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
                // The spinner stops on every response path, whether the grid was rebuilt or not.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<WallpaperList> call, Throwable t) {
                t.printStackTrace();
                imgNotFound.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Copying into a new ArrayList keeps the BannerSpace entries out of MyApp's list, and lets
     * WallpaperViewHolder clear that list without emptying this grid.
     */
    public void prepareData() {
        itemList = new ArrayList<>();
        itemList.addAll(MyApp.wallpaperList.getWallpaperItems());
        initRecyclerView();
    }

    public void initRecyclerView() {
        itemList.add(itemList.size(), new BannerSpace());
        itemList.add(itemList.size(), new BannerSpace());
        // Unlike the favorites screen, this adapter also receives the activity's fragment manager.
        adapter = new WallpaperAdapter(getContext(), getActivity().getSupportFragmentManager(), itemList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns -1, 0 or 1 by numeric order, e.g. compare(2, 5) is -1 and compare(5, 5) is 0;
     * comparing avoids the overflow that subtraction could cause.
     */
    public int compare(int x, int y) {
        return x < y ? -1 : x == y ? 0 : 1;
    }
}
