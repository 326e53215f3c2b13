package com.cyvania.bowlingshirtstutorial.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wallpaper {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("wallpaper_image")
    @Expose
    private String wallpaperImage;
    @SerializedName("wallpaper_image_thumb")
    @Expose
    private String wallpaperImageThumb;
    @SerializedName("total_views")
    @Expose
    private String totalViews;
    @SerializedName("total_likes")
    @Expose
    private String totalLikes;

    public String getId() {
        return id;
    }

    public String getWallpaperImage() {
        return wallpaperImage;
    }

    public String getWallpaperImageThumb() {
        return wallpaperImageThumb;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public String getTotalLikes() {
        return totalLikes;
    }
}
