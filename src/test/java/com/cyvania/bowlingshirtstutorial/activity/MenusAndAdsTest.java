/*
 * Checks the About, Rate and Share menu items from each main tab and from the About screen, the
 * privacy policy item, the Rate fallback to a web page, and the banners and interstitial that
 * appear once ad unit ids are stored in Prefs. Started activities are read back one at a time,
 * oldest first, through next. Key-click sounds are counted by an audio manager shadow that only
 * the ad test installs.
 */
package com.cyvania.bowlingshirtstutorial.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvania.bowlingshirtstutorial.AppTestCase;
import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.fragment.CategoryFragment;
import com.cyvania.bowlingshirtstutorial.fragment.FavoriteFragment;
import com.cyvania.bowlingshirtstutorial.fragment.HomeFragment;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.google.android.gms.ads.AdView;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The menus of the tabs and of About, the ads, and the start with an ad app id stored.
public class MenusAndAdsTest extends AppTestCase {

    /**
     * The store page that the share text must end with and that Rate falls back to.
     */
    private static final String PLAY_PAGE = "https://play.google.com/store/apps/details?id=com.cyvania.bowlingshirtstutorial";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installed only where a test names it in Config; it counts FX_KEY_CLICK effects in a static
     * field, which each test must reset first.
     */
    @Implements(AudioManager.class)
    public static class CountingAudioManager extends ShadowAudioManager {
        static int clicks;

        @Implementation
        protected void playSoundEffect(int effectType) {
            clicks += effectType == AudioManager.FX_KEY_CLICK ? 1 : 0;
        }
    }

    /**
     * Returns the oldest started activity intent not yet read, or null when there is none.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Each item starts one activity, read in order: the About screen, the market URI for Rate, and
     * a chooser whose wrapped intent's text ends with the store page.
     */
    private void assertAboutRateAndShare(Activity host) {
        select(host, R.id.action_about);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        select(host, R.id.action_rate);
        assertEquals(Uri.parse("market://details?id=com.cyvania.bowlingshirtstutorial"), next().getData());
        select(host, R.id.action_share);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(PLAY_PAGE));
    }

    @Test
    public void menusOfEveryTabAndOfAboutOpenAboutRateAndShare() {
        MainActivity main = startApp();
        tab(main, 0, HomeFragment.class);
        assertAboutRateAndShare(main);
        tab(main, 1, CategoryFragment.class);
        assertAboutRateAndShare(main);
        tab(main, 2, FavoriteFragment.class);
        assertAboutRateAndShare(main);
        main.findViewById(R.id.btn_about).performClick();
        AboutActivity about = follow(AboutActivity.class);
        assertAboutRateAndShare(about);

        // The privacy URL shows up in Prefs only after startup; the item opens it, and once the
        // URL is removed from Prefs, choosing the item starts nothing.
        waitFor("the stored privacy policy", () -> !Prefs.getString(Constant.PRIVACY_POLICY_URL, "").isEmpty());
        select(about, R.id.action_privacy_policy);
        assertEquals(Uri.parse("http://localhost:8089/privacy-policy"), next().getData());
        Prefs.remove(Constant.PRIVACY_POLICY_URL);
        select(about, R.id.action_privacy_policy);
        assertNull(next());
    }

    @Test
    public void rateOpensThePlayPageWhereNoStoreAnswers() {
        MainActivity main = startApp();
        // With checkActivities on, starting an intent that nothing resolves throws; only a browser
        // is registered for the store page, so the market intent has no handler and Rate must open
        // the web page.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_PAGE)), browser);
        select(main, R.id.action_rate);
        assertEquals(Uri.parse(PLAY_PAGE), next().getData());
    }

    /**
     * Counts the AdView children of the banner container and expects exactly one, neither missing
     * nor doubled.
     */
    private static void assertBanner(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.banner_container);
        int banners = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            banners += container.getChildAt(i) instanceof AdView ? 1 : 0;
        }
        assertEquals(1, banners);
    }

    @Test
    @Config(shadows = CountingAudioManager.class)
    public void bannersAndAnInterstitialEveryAdShowTaps() {
        // clicks is static, so it is reset to keep counts from other tests out.
        CountingAudioManager.clicks = 0;
        // Unit ids are stored before start, so the screens build a banner and the interstitial.
        Prefs.putString(Constant.Banner, "banner-unit");
        Prefs.putString(Constant.Interstitial, "interstitial-unit");
        MainActivity main = startApp();
        assertBanner(main);
        RecyclerView grid = tab(main, 0, HomeFragment.class).findViewById(R.id.recycler_view);
        // Besides the eight rows, the wait needs AD_SHOW in Prefs to read 3.
        waitFor("the Home grid", () -> grid.getChildCount() == 8 && Prefs.getInt(Constant.AD_SHOW, 0) == 3);
        assertBanner(main);
        View thumbnail = grid.getChildAt(0).findViewById(R.id.item);

        thumbnail.performClick();
        assertBanner(follow(SlideImageActivity.class));
        thumbnail.performClick();
        assertEquals(SlideImageActivity.class.getName(), next().getComponent().getClassName());
        // The third tap, matching AD_SHOW of 3, starts nothing at once; only after the main looper
        // runs its queued work does the viewer open, behind the interstitial.
        thumbnail.performClick();
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SlideImageActivity.class.getName(), next().getComponent().getClassName());
        // Three taps gave three key clicks, one per tap.
        assertEquals(3, CountingAudioManager.clicks);

        main.findViewById(R.id.btn_about).performClick();
        assertBanner(follow(AboutActivity.class));
        // CategoryActivity is built directly with category id "1" to check its banner too.
        assertBanner(Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra(Constant.STR_CATEGORY_ID, "1")).setup().get());
    }

    @Test
    public void splashWithAnAdIdShowsItsInterstitialThenOpensMain() {
        // With an app id and a splash unit stored, creating the splash starts nothing at once; its
        // work waits on the main looper, and after idling, the main activity follows.
        Prefs.putString(Constant.AppID, "app-id");
        Prefs.putString(Constant.Splash, "splash-unit");
        Robolectric.buildActivity(SplashScreenActivity.class).create();
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idle();
        follow(MainActivity.class);
    }
}
