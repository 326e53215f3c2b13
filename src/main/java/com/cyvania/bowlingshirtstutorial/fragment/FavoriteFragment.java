/*
 * Shows the user's saved favorites. It fetches all wallpapers, then all videos, and keeps those
 * whose ids match rows from the local DBHelper database, shown in a two-column staggered grid. The
 * requests are chained: a wallpaper response calls getVideos, and a video response calls
 * prepareData, so matching runs only after both calls have answered. When a response body is null,
 * the earlier list is kept, and a failure in either request shows the not-found image.
 */
package com.cyvania.bowlingshirtstutorial.fragment;

import android.content.Intent;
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

import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.activity.AboutActivity;
import com.cyvania.bowlingshirtstutorial.adapter.WallpaperAdapter;
import com.cyvania.bowlingshirtstutorial.model.BannerSpace;
import com.cyvania.bowlingshirtstutorial.model.Favorite;
import com.cyvania.bowlingshirtstutorial.model.Video;
import com.cyvania.bowlingshirtstutorial.model.Wallpaper;
import com.cyvania.bowlingshirtstutorial.model.WallpaperList;
import com.cyvania.bowlingshirtstutorial.utils.DBHelper;
import com.cyvania.bowlingshirtstutorial.utils.Helper;
import com.cyvania.bowlingshirtstutorial.utils.Injector;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteFragment extends Fragment {

    RecyclerView recyclerView;
    ImageView imgNotFound;
    List<Object> itemList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager lLayout;
    private WallpaperAdapter adapter;
    /**
     * Created in onCreateView before the first getData, because prepareData reads favorites from
     * it once both requests answer.
     */
    DBHelper dbHelper;
    /**
     * Starts empty so matching still works when no wallpaper response body has arrived yet.
     */
    List<Wallpaper> wallpaperList = new ArrayList<>();
    List<Video> videoList = new ArrayList<>();

    public FavoriteFragment() {

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        imgNotFound = view.findViewById(R.id.not_found);
        swipeRefreshLayout = view.findViewById(R.id.swip_refresh);

        setHasOptionsMenu(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        swipeRefreshLayout.setRefreshing(true);
        // This must come before getData, since the request chain ends in prepareData, which uses
        // dbHelper.
        dbHelper = new DBHelper(getContext());
        getData();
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
        Call<WallpaperList> call = Injector.wallpaperService().
                getWallpaper(
                        getResources().getString(R.string.publisher_name),
                        getActivity().getPackageName().replace('.', '-')
                );
        call.enqueue(new Callback<WallpaperList>() {
            @Override
            public void onResponse(Call<WallpaperList> call, Response<WallpaperList> response) {
                // The response can arrive after the fragment has left its activity, and getVideos
                // needs getActivity and getResources.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    wallpaperList = response.body().getWallpaperItems();
                }
                // The video request runs even when the body is null, so favorites are matched
                // against the earlier wallpaper list.
                getVideos();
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
     * Second step of the chain; its success always goes on to prepareData.
     */
    public void getVideos() {
        Call<List<Video>> videoCall = Injector.videoService().
                getVideo(
                        getResources().getString(R.string.publisher_name),
                        getActivity().getPackageName().replace('.', '-')
                );
        videoCall.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (response.body() != null) {
                    videoList = response.body();
                }
                prepareData();
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                t.printStackTrace();
                imgNotFound.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Favorites with a video id are looked up among videos by YouTube id, and all others among
     * wallpapers by id. For favorites [video "x", wallpaper "7"] with "x" fetched and "7" absent,
     * itemList becomes [video x]; unmatched favorites are dropped and order follows the database
     * rows.
     */
    public void prepareData() {
        // A fresh list replaces the old one rather than clearing it, and initRecyclerView builds a
        // new adapter on it.
        itemList = new ArrayList<>();
        List<Favorite> favoriteList = dbHelper.getFavorite();
        for (Favorite favorite : favoriteList) {
            if (favorite.getVideo_id() != null) {
                for (Video video : videoList) {
                    if (video.getYoutubeID().equals(favorite.getVideo_id())) {
                        itemList.add(video);
                    }
                }
            } else {
                for (Wallpaper wallpaper : wallpaperList) {
                    if (wallpaper.getId().equals(favorite.getWallpaper_id())) {
                        itemList.add(wallpaper);
                    }
                }
            }
        }

        // Visibility is decided before the banners are appended, so only real favorites count
        // toward the empty state.
        if (itemList.size() <= 0) {
            imgNotFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            imgNotFound.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Runs even when nothing matched, so the banners are still added and the spinner stops on
        // this path too.
        initRecyclerView();
    }

    public void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // Each call appends, so both BannerSpace entries come after all favorites.
        itemList.add(itemList.size(), new BannerSpace());
        itemList.add(itemList.size(), new BannerSpace());
        adapter = new WallpaperAdapter(getContext(), itemList);
        recyclerView.setAdapter(adapter);
        // This is the only place the spinner stops after successful responses; the failure
        // callbacks stop it themselves.
        swipeRefreshLayout.setRefreshing(false);
    }
}
