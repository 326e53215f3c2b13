/*
 * Tests the main screen's side menu and its items, the privacy policy item, and the back button
 * that must be pressed twice to leave. Fields of MainActivity are read directly for the menu items
 * and the back flag. The main looper's clock is moved forward to bound how long the first back
 * press stays in effect.
 */
package com.cyvania.bowlingshirtstutorial.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.cyvania.bowlingshirtstutorial.AppTestCase;
import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The side menu and leaving with back twice; ContentTest opens About with its button.
public class NavigationTest extends AppTestCase {

    @Test
    public void sideMenuOpensAndItsItemsSwitchTheTab() {
        MainActivity main = startApp();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The menu items stay hidden until the menu button is pressed.
        assertFalse(main.itemHome.isShown());
        main.findViewById(R.id.btn_menu).performClick();
        assertTrue(main.itemHome.isShown());

        main.itemCategory.performClick();
        assertEquals(1, pager.getCurrentItem());
        // An item switches the pager to its tab and closes the menu, so the item is no longer
        // shown.
        assertFalse(main.itemCategory.isShown());
        main.itemFavorite.performClick();
        assertEquals(2, pager.getCurrentItem());
        main.itemHome.performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void privacyPolicyItemOpensTheStoredUrlOnly() {
        MainActivity main = startApp();
        waitFor("the stored privacy policy", () -> !Prefs.getString(Constant.PRIVACY_POLICY_URL, "").isEmpty());
        // Activities started during startup are cleared, so the next read is the one from this
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.itemPrivacyPolicy.performClick();
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("http://localhost:8089/privacy-policy"), tab.getData());
        // The session extra marks the intent as a Custom Tabs launch, not a plain browser view.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        Prefs.remove(Constant.PRIVACY_POLICY_URL);
        // With the URL removed from Prefs, the item starts no activity at all.
        main.itemPrivacyPolicy.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void firstBackWarnsAndArmsTheSecondForTwoSeconds() {
        MainActivity main = startApp();
        // The first press only warns and sets the flag; the activity keeps running.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(main.doubleBackToExitPressedOnce);
        assertFalse(main.isFinishing());
        // At 1900 ms the flag is still set, and at 2100 ms it is cleared, so it resets between 1.9
        // and 2.1 seconds after the press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(main.doubleBackToExitPressedOnce);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(main.doubleBackToExitPressedOnce);
    }
}
