package com.cyvania.bowlingshirtstutorial;

import android.content.ContentValues;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.cyvania.bowlingshirtstutorial.activity.AboutActivity;
import com.cyvania.bowlingshirtstutorial.activity.CategoryActivity;
import com.cyvania.bowlingshirtstutorial.activity.MainActivity;
import com.cyvania.bowlingshirtstutorial.activity.SlideImageActivity;
import com.cyvania.bowlingshirtstutorial.fragment.CategoryFragment;
import com.cyvania.bowlingshirtstutorial.fragment.FavoriteFragment;
import com.cyvania.bowlingshirtstutorial.fragment.HomeFragment;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.cyvania.bowlingshirtstutorial.utils.DBHelper;
import com.cyvania.bowlingshirtstutorial.utils.Injector;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// What the app fetches from the content service and shows.
public class ContentTest extends AppTestCase {

    private static final String PACKAGE = "com-cyvania-bowlingshirtstutorial";

    // The texts of one view in each row of a list, as laid out on the screen.
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static RecyclerView loaded(View page, int rows) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.getChildCount() == rows);
        return list;
    }

    // Pulls a list's page down, as a user does to reload it.
    private static void pull(View page) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.swip_refresh))).onRefresh();
    }

    @Test
    public void mainScreenStoresTheAdSettings() {
        startApp();
        waitFor("the ad settings", () -> !Prefs.getString(Constant.Banner, "").isEmpty());
        assertEquals("ca-app-pub-0000000000000000/0000000003", Prefs.getString(Constant.Interstitial, ""));
        assertEquals(3, Prefs.getInt(Constant.AD_SHOW, 0));
        assertEquals("http://localhost:8089/privacy-policy", Prefs.getString(Constant.PRIVACY_POLICY_URL, ""));
        assertEquals("pub-0000000000000000", Prefs.getString(Constant.ADMOB_PUBLISHER_ID, ""));
        assertEquals("local-youtube-key", Constant.YOUTUBE_API_KEY);
    }

    @Test
    public void homeTabShowsEveryWallpaperAndReloadsOnPull() throws Exception {
        View home = tab(startApp(), 0, HomeFragment.class);
        RecyclerView grid = loaded(home, 8);
        assertEquals(Arrays.asList("40", "15", "28", "9", "33", "21"), column(grid, R.id.textview_total_view));
        assertEquals(Arrays.asList("7", "12", "2", "5", "9", "1"), column(grid, R.id.textview_total_like));
        assertEquals(View.GONE, home.findViewById(R.id.not_found).getVisibility());

        Injector.wallpaperService().addLike("cyvania", PACKAGE, "http://localhost:8089/images/wallpaper2.png").execute();
        pull(home);
        waitFor("the new like count", () -> column(grid, R.id.textview_total_like).contains("13"));
    }

    @Test
    public void homeTabShowsNotFoundWithoutTheService() {
        server.stop(0);
        View home = tab(startApp(), 0, HomeFragment.class);
        waitFor("the not-found image", () -> home.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void leavingBeforeTheListsArriveIsNoCrash() throws ReflectiveOperationException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        pull(tab(main.get(), 0, HomeFragment.class));
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        main.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        waitFor("the answers", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void categorySearchBeforeTheCategoriesLoadIsNoCrash() {
        server.stop(0);
        MainActivity main = startApp();
        View page = tab(main, 1, CategoryFragment.class);
        waitFor("the not-found image", () -> page.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
        SearchView search = (SearchView) menuItem(main, R.id.action_search).getActionView();
        search.setIconified(false);
        search.setQuery("RETRO", false);
    }

    @Test
    public void categoryTabFiltersByNameAndOpensTheCategory() {
        MainActivity main = startApp();
        RecyclerView list = loaded(tab(main, 1, CategoryFragment.class), 4);
        assertEquals(Arrays.asList("Classic Shirts", "Retro Prints", "Team Colours"), column(list, R.id.textview_category_name));
        assertEquals(Arrays.asList("2", "2", "2"), column(list, R.id.textview_total_wallpaper));

        SearchView search = (SearchView) menuItem(main, R.id.action_search).getActionView();
        search.setIconified(false);
        search.setQuery("RETRO", false);
        waitFor("the filtered list", () -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Retro Prints"), column(list, R.id.textview_category_name));

        list.getChildAt(0).performClick();
        CategoryActivity category = follow(CategoryActivity.class);
        assertEquals("Retro Prints", category.getSupportActionBar().getTitle());
    }

    @Test
    public void categoryScreenSortsByLikesAndByViews() {
        MainActivity main = startApp();
        loaded(tab(main, 1, CategoryFragment.class), 4).getChildAt(0).performClick();
        CategoryActivity category = follow(CategoryActivity.class);
        RecyclerView grid = loaded(category.getWindow().getDecorView(), 2);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("7", "12"), column(grid, R.id.textview_total_like));

        select(category, R.id.action_sort_by_like);
        waitFor("likes first", () -> column(grid, R.id.textview_total_like).equals(Arrays.asList("12", "7")));
        select(category, R.id.action_sort_by_view);
        waitFor("views first", () -> column(grid, R.id.textview_total_view).equals(Arrays.asList("40", "15")));
    }

    @Test
    public void unknownCategoryShowsNotFound() {
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
                new android.content.Intent().putExtra(Constant.STR_CATEGORY_ID, "99")).setup().get();
        waitFor("the not-found image", () -> category.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void favoriteTabShowsTheStoredFavorites() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.addToFav("5");
        db.addToFav("2");
        RecyclerView grid = loaded(tab(startApp(), 2, FavoriteFragment.class), 4);
        assertEquals(Arrays.asList("33", "15"), column(grid, R.id.textview_total_view));
    }

    @Test
    public void favoriteTapPastAVideoOpensThatWallpaper() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        ContentValues video = new ContentValues();
        video.put("video_id", "localvideo1");
        db.getWritableDatabase().insert("favorite", null, video);
        db.addToFav("5");
        db.addToFav("2");
        loaded(tab(startApp(), 2, FavoriteFragment.class), 5).getChildAt(1).findViewById(R.id.item).performClick();
        ViewPager pager = follow(SlideImageActivity.class).findViewById(R.id.image_slider);
        assertEquals("5", MyApp.wallpaperList.getWallpaperItems().get(pager.getCurrentItem()).getId());
    }

    @Test
    public void favoriteTabWithoutFavoritesShowsNotFound() {
        View favorite = tab(startApp(), 2, FavoriteFragment.class);
        loaded(favorite, 2);
        assertEquals(View.VISIBLE, favorite.findViewById(R.id.not_found).getVisibility());
    }

    @Test
    public void aboutScreenListsTheCategories() {
        startApp().findViewById(R.id.btn_about).performClick();
        AboutActivity about = follow(AboutActivity.class);
        RecyclerView list = loaded(about.getWindow().getDecorView(), 4);
        assertTrue(column(list, R.id.textview_category_name).contains("Team Colours"));
    }
}
