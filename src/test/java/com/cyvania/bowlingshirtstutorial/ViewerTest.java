/*
 * Opens the image viewer by tapping the second Home thumbnail, then tests the counts it posts, the
 * favorite item, the slideshow, the shake gesture, and the share, set-as and save buttons that
 * need storage access. The before step adds an accelerometer before the app starts, opens the
 * viewer and keeps it with its pager. Counts are read back straight from the wallpaper service,
 * and call turns their IOException into an AssertionError so those reads can sit inside waitFor
 * lambdas. Storage is either granted up front or granted when the request screen appears.
 */
package com.cyvania.bowlingshirtstutorial;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.cyvania.bowlingshirtstutorial.activity.MainActivity;
import com.cyvania.bowlingshirtstutorial.activity.SlideImageActivity;
import com.cyvania.bowlingshirtstutorial.fragment.FavoriteFragment;
import com.cyvania.bowlingshirtstutorial.fragment.HomeFragment;
import com.cyvania.bowlingshirtstutorial.model.Wallpaper;
import com.cyvania.bowlingshirtstutorial.utils.DBHelper;
import com.cyvania.bowlingshirtstutorial.utils.Injector;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The viewer, opened from a tap on the Home grid.
public class ViewerTest extends AppTestCase {

    /**
     * Robolectric's application, whose shadow is used for sensors, permissions and started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private SlideImageActivity viewer;
    private ViewPager pager;

    @Before
    public void openViewerAtTheSecondWallpaper() {
        // The sensor is added before the app starts, so it is already present when any activity
        // asks the SensorManager for an accelerometer.
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        main = startApp();
        RecyclerView grid = tab(main, 0, HomeFragment.class).findViewById(R.id.recycler_view);
        // Waiting for all eight rows makes sure getChildAt(1) exists; that tap is why the pager
        // starts at index 1.
        waitFor("the Home grid", () -> grid.getChildCount() == 8);
        grid.getChildAt(1).findViewById(R.id.item).performClick();
        viewer = follow(SlideImageActivity.class);
        pager = viewer.findViewById(R.id.image_slider);
    }

    /**
     * Grants both storage permissions on the application itself, so later permission checks pass
     * without any request screen.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // Answers the storage request that the last tap started with a grant.
    private void grantWhenAsked() {
        // The requested permissions are read before the grant and handed back with the same
        // request code; the results array holds two grants, one each for read and write storage.
        DexterActivity dexter = follow(DexterActivity.class);
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        grantStorage();
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Fetches the wallpaper list again and returns the likes or the views of the entry at index as
     * text, so a test sees the counts the server now holds.
     */
    private String count(int index, boolean likes) throws IOException {
        Wallpaper wallpaper = Injector.wallpaperService()
                .getWallpaper("cyvania", "com-cyvania-bowlingshirtstutorial").execute().body().getWallpaperItems().get(index);
        return likes ? wallpaper.getTotalLikes() : wallpaper.getTotalViews();
    }

    /**
     * Returns the drawable resource the icon was created from, so icons can be compared by
     * resource id.
     */
    private static int iconOf(MenuItem item) {
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void eachPageShownPostsAView() throws IOException {
        assertEquals(1, pager.getCurrentItem());
        // Entry 1 reaching 16 shows a view was posted for the page opened first; the wait is there
        // because the post can arrive after this line runs.
        waitFor("the view of the first page", () -> call(() -> count(1, false)).equals("16"));
        pager.setCurrentItem(2);
        waitFor("the view of the swiped page", () -> call(() -> count(2, false)).equals("29"));
        // Entry 0 was never shown, and it still reads 40, so only pages that are shown post a
        // view.
        assertEquals("40", count(0, false));
    }

    @Test
    public void likeButtonPostsALikeAndThanks() {
        viewer.findViewById(R.id.btn_like).performClick();
        // Once the thanks toast appears, the like has been posted and entry 1 reads 13 likes.
        waitFor("the thanks", () -> "Thanks for your likes".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13", call(() -> count(1, true)));
    }

    @Test
    public void favoriteItemTogglesTheTableIconTitleAndMessage() {
        DBHelper db = new DBHelper(app);
        // Choosing favorite on the second wallpaper stores id "2", shows the filled icon and the
        // Remove title, and toasts the addition.
        MenuItem item = select(viewer, R.id.action_favorite);
        assertTrue(db.isFavorite("2"));
        assertEquals(R.drawable.ic_favorite_white, iconOf(item));
        assertEquals("Remove from Favorite", item.getTitle());
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());

        // Page 0 is not a favorite and shows the border icon; going back to page 1 brings back the
        // filled icon, so the item follows the current page.
        pager.setCurrentItem(0);
        assertEquals(R.drawable.ic_favorite_border, iconOf(item));
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_favorite_white, iconOf(item));
        assertEquals("Remove from Favorite", item.getTitle());

        RecyclerView favorites = tab(main, 2, FavoriteFragment.class).findViewById(R.id.recycler_view);
        // The Favorite tab is loaded and shows three rows before the item is chosen again.
        waitFor("the wallpaper in the Favorite tab", () -> favorites.getChildCount() == 3);
        // A second choice removes id "2" and returns the border icon, the Add title and the
        // removal toast.
        item = select(viewer, R.id.action_favorite);
        assertFalse(db.isFavorite("2"));
        assertEquals(R.drawable.ic_favorite_border, iconOf(item));
        assertEquals("Add to Favorite", item.getTitle());
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slideshowMovesOnFromTheLastToTheFirstAndStops() {
        // Starting at index 5, the slideshow's next slide is index 0, the last-to-first wrap the
        // test name describes.
        pager.setCurrentItem(5);
        MenuItem item = select(viewer, R.id.action_slideshow);
        // While the slideshow runs the item shows pause; choosing it again stops it, with the play
        // icon and the Start title.
        assertEquals(R.drawable.ic_pause, iconOf(item));
        waitFor("the first image", () -> pager.getCurrentItem() == 0);
        item = select(viewer, R.id.action_slideshow);
        assertEquals(R.drawable.ic_play_arrow, iconOf(item));
        assertEquals("Start Slideshow", item.getTitle());
    }

    @Test
    public void slideshowEndsWithTheViewer() {
        // A separate viewer built from the same intent can be destroyed without touching the one
        // from the before step.
        ActivityController<SlideImageActivity> second = Robolectric.buildActivity(SlideImageActivity.class, viewer.getIntent()).setup();
        select(second.get(), R.id.action_slideshow);
        // The slideshow is started and the activity is then torn down; after about a second of
        // wall-clock time its pager must still be at 1, so the slideshow ended with the viewer.
        second.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        waitFor("a slide's time", () -> System.currentTimeMillis() > end);
        assertEquals(1, ((ViewPager) second.get().findViewById(R.id.image_slider)).getCurrentItem());
    }

    @Test
    public void shakeMovesToTheNextImage() throws InterruptedException {
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        Thread.sleep(250);
        // A resting reading, with only gravity on z, must leave the pager at 1.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0f, 0f, 9.8f}).build());
        assertEquals(1, pager.getCurrentItem());
        // Compared with the reading before, this one jumps by 20 on x and 5 on y and counts as a
        // shake, moving the pager from 1 to 2.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{20f, 5f, 9.8f}).build());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void shareOffersTheDownloadedImageWithTheAppsText() throws IOException {
        viewer.findViewById(R.id.btn_share).performClick();
        // Sharing needs storage, so the tap leads to the permission request, which grantWhenAsked
        // answers.
        grantWhenAsked();
        Intent[] chooser = new Intent[1];
        // Started activities are read until a chooser appears; the array keeps the last intent so
        // it can be used after the lambda.
        waitFor("the share chooser", () -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null
                && chooser[0].getAction().equals(Intent.ACTION_CHOOSER));
        // The chooser wraps the ACTION_SEND intent, whose text must hold the app's name and store
        // page.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Bowling Shirts Tutorial\nhttps://play.google.com/store/apps/details?id=com.cyvania.bowlingshirtstutorial"));
        // The stream URI's last segment names a file in the cache dir, and its bytes must equal
        // the served wallpaper2.png, so the image is shared unchanged.
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/images/wallpaper2.png")),
                Files.readAllBytes(new File(app.getCacheDir(), image.getLastPathSegment()).toPath()));
    }

    @Test
    public void storageIsAskedAgainAfterADenial() {
        // Asking the app to show a rationale for both permissions marks them as denied before, so
        // the tap must request them again; after the grant, set-as still completes.
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        viewer.findViewById(R.id.btn_set_as).performClick();
        grantWhenAsked();
        waitFor("the message", () -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setAsWallpaperSetsTheDownloadedImage() {
        // Storage is granted first, so set-as runs without a request; the system wallpaper bitmap
        // must then be present.
        grantStorage();
        viewer.findViewById(R.id.btn_set_as).performClick();
        waitFor("the message", () -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void saveButtonWritesTheImageToPictures() throws IOException {
        ArrayList<View> buttons = new ArrayList<>();
        // The Save button is found by its visible text rather than an id, and the first match is
        // taken.
        viewer.getWindow().getDecorView().findViewsWithText(buttons, "Save", View.FIND_VIEWS_WITH_TEXT);
        grantStorage();
        buttons.get(0).performClick();
        // The expected file is wallpaper2.png in the public Pictures directory; the toast starting
        // with "Saved to" marks the end of the write, and then the bytes are compared with the
        // served image.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wallpaper2.png");
        waitFor("the saved image", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Saved to"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/images/wallpaper2.png")), Files.readAllBytes(saved.toPath()));
    }

    /**
     * A supplier whose get may throw IOException.
     */
    interface Io<T> {
        T get() throws IOException;
    }

    /**
     * Runs io and turns an IOException into an AssertionError that keeps the cause, so it can be
     * used in lambdas that cannot throw checked exceptions.
     */
    private static <T> T call(Io<T> io) {
        try {
            return io.get();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
