/*
 * Binds the JSON key HD_WALLPAPER to a list of Wallpaper objects, read through getWallpaperItems.
 * The list stays null when that key is absent.
 */
package com.cyvania.bowlingshirtstutorial.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallpaperList {

    @SerializedName("HD_WALLPAPER")
    @Expose
    private List<Wallpaper> hDWALLPAPER = null;

    public List<Wallpaper> getWallpaperItems() {
        return hDWALLPAPER;
    }

    public void setWallpaperItems(List<Wallpaper> hDWALLPAPER) {
        this.hDWALLPAPER = hDWALLPAPER;
    }

}
