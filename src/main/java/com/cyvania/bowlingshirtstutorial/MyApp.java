package com.cyvania.bowlingshirtstutorial;

import android.app.Application;

import com.cyvania.bowlingshirtstutorial.model.Wallpaper;
import com.cyvania.bowlingshirtstutorial.model.WallpaperList;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

public class MyApp extends Application {

    // The wallpapers that SlideImageActivity pages through.
    public static WallpaperList wallpaperList = new WallpaperList();

    static {
        wallpaperList.setWallpaperItems(new ArrayList<Wallpaper>());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.initPrefs(this);
    }
}
