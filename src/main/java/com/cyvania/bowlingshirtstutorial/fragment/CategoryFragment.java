/*
 * Fetches the app's category list from the wallpaper service and shows it in a vertical list, or
 * shows a not-found image when the result is empty or the request fails. Pull-to-refresh repeats
 * the fetch. Each successful load rebuilds the adapter over itemList with a trailing BannerSpace.
 * The search menu action forwards typed text to the adapter's filter.
 */
package com.cyvania.bowlingshirtstutorial.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.activity.AboutActivity;
import com.cyvania.bowlingshirtstutorial.adapter.CategoryAdapter;
import com.cyvania.bowlingshirtstutorial.model.BannerSpace;
import com.cyvania.bowlingshirtstutorial.model.Category;
import com.cyvania.bowlingshirtstutorial.utils.Helper;
import com.cyvania.bowlingshirtstutorial.utils.Injector;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment {

    RecyclerView recyclerView;
    ImageView imgNotFound;
    /**
     * Holds the Category entries plus one trailing BannerSpace, and is handed to the adapter, so
     * refills change what the adapter sees.
     */
    List<Object> itemList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager lLayout;
    private CategoryAdapter adapter;
    private SearchView searchView;

    public CategoryFragment() {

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

        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // The first load is not started by a swipe, so the spinner is turned on by hand; both
        // callbacks of getData turn it off.
        swipeRefreshLayout.setRefreshing(true);
        getData();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.categories_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // queryTextListener is a field initializer, so it already exists when the menu is built.
        searchView.setOnQueryTextListener(queryTextListener);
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
        // The package name has dots swapped for hyphens, e.g. "a.b.c" is sent as "a-b-c", along
        // with the publisher name resource.
        Call<List<Category>> call = Injector.wallpaperService().
                getCategory(
                        getResources().getString(R.string.publisher_name),
                        getActivity().getPackageName().replace('.', '-')
                );
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                List<Category> categories = response.body();
                // Clearing first keeps a refresh from duplicating entries and also drops the
                // previous BannerSpace, which initRecyclerView appends again.
                itemList.clear();
                if (categories != null && categories.size() > 0) {
                    itemList.addAll(categories);
                }
                // A null body and an empty list both end up here, because neither adds anything
                // after the clear.
                if (itemList.size() <= 0) {
                    imgNotFound.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    imgNotFound.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter is created on every non-empty response, so the search listener
                    // acts on the latest one.
                    initRecyclerView();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // On failure itemList keeps its last contents, but the list is hidden behind the
                // not-found image.
                t.printStackTrace();
                imgNotFound.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submitting is not handled here; filtering happens on each text change instead.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Before the first successful load there is no adapter to filter, and returning false
            // leaves the text change to SearchView's default handling.
            if (adapter == null) return false;
            // A collapsed search view reattaches the adapter; otherwise the adapter's Filter
            // narrows its items by the typed text.
            if (searchView.isIconified()) {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.getFilter().filter(newText);
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    public void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inserting at size() appends, so the BannerSpace is always the last row after the
        // categories.
        itemList.add(itemList.size(), new BannerSpace());
        adapter = new CategoryAdapter(getContext(), itemList);
        recyclerView.setAdapter(adapter);
    }
}
