package com.cyvania.bowlingshirtstutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.cyvania.bowlingshirtstutorial.activity.MainActivity;
import com.cyvania.bowlingshirtstutorial.activity.SplashScreenActivity;

import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Runs each test against a fresh content service stand-in, with the app's static state reset, on a
// screen tall enough to lay out every row of the lists.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-mdpi")
public abstract class AppTestCase {

    protected HttpServer server;

    @Before
    public void startService() throws IOException {
        server = ContentServer.start(ContentServer.DEFAULT_PORT);
        Constant.adCount = 0;
        Constant.interstitialAd = null;
        Constant.interstitialFailedToLoadCount = 0;
        MyApp.wallpaperList.setWallpaperItems(new ArrayList<>());
    }

    @After
    public void stopService() {
        if (server != null) {
            server.stop(0);
        }
    }

    // Starts the app at its launcher and follows it to the main screen.
    public static MainActivity startApp() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return follow(MainActivity.class);
    }

    // Creates the activity that the app started last, with the intent it was given.
    public static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    // Switches the main screen to a tab and gives the view of that tab's fragment.
    public static View tab(MainActivity main, int position, Class<? extends Fragment> type) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // The item of the options menu that the activity and its visible fragments build.
    public static MenuItem menuItem(Activity activity, int id) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu.findItem(id);
    }

    public static MenuItem select(Activity activity, int id) {
        MenuItem item = menuItem(activity, id);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        return item;
    }

    // Lets the main looper run until the condition holds, as answers arrive from other threads.
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
