/*
 * Starts the app on a fixed 360 by 640 dp mdpi screen with native graphics and waits until the
 * Home grid has rows and its first thumbnail has replaced the grey placeholder. It then prints the
 * tab titles and the view and like counts of each row on screen, and checks the tab line and the
 * total of eight rows. Last, it draws the whole window into a bitmap and writes it to target as a
 * PNG.
 */
package com.cyvania.bowlingshirtstutorial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvania.bowlingshirtstutorial.activity.MainActivity;
import com.cyvania.bowlingshirtstutorial.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;

// The start; also the README's start command: it prints the main screen and saves a picture of it.
public class StartTest extends AppTestCase {

    /**
     * Native graphics mode makes drawing produce real pixels, and the fixed qualifiers give the
     * saved picture a set size and density.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void launcherOpensMainScreenWithTabsAndWallpapers() throws IOException {
        MainActivity main = startApp();
        TabLayout tabs = main.findViewById(R.id.tabs);
        RecyclerView home = tab(main, 0, HomeFragment.class).findViewById(R.id.recycler_view);
        // Rows exist only once the adapter is set and laid out, so without this wait getChildAt(0)
        // would return null.
        waitFor("the Home tab's wallpapers", () -> home.getAdapter() != null && home.getChildCount() > 0);
        ImageView thumbnail = home.getChildAt(0).findViewById(R.id.item);
        // Only the top-left pixel is compared with the placeholder colour, so the check passes as
        // soon as any other image is drawn; the cast assumes the drawable is a BitmapDrawable.
        waitFor("the first thumbnail in place of the grey placeholder",
                () -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0) != 0xFFBDBDBD);

        StringBuilder shown = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.append(' ').append(tabs.getTabAt(i).getText());
        }
        // The adapter count covers every row, while the loop below sees only rows that are laid
        // out as children.
        shown.append("\nHome tab: ").append(home.getAdapter().getItemCount()).append(" rows");
        for (int i = 0; i < home.getChildCount(); i++) {
            TextView views = home.getChildAt(i).findViewById(R.id.textview_total_view);
            TextView likes = home.getChildAt(i).findViewById(R.id.textview_total_like);
            // A child without a views text is skipped, and likes is read only after views is
            // found.
            if (views != null) {
                shown.append("\n  wallpaper: ").append(views.getText()).append(" views, ").append(likes.getText()).append(" likes");
            }
        }
        System.out.println(shown);
        // Only the first printed line is asserted, so three tabs must read exactly "Tabs: Home
        // Category Favorite"; the count lines are only printed.
        assertEquals("Tabs: Home Category Favorite", shown.toString().split("\n")[0]);
        assertEquals(8, home.getAdapter().getItemCount());

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so drawing into it captures the whole
        // window, toolbar and tabs included.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist or the stream throws; try-with-resources closes
        // it even if compress fails, and PNG ignores the quality of 100 because it is lossless.
        try (OutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
