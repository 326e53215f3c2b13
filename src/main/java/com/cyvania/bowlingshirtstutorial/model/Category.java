/*
 * Models one category as Gson binds it from the WallpaperService category calls. Snake_case JSON
 * keys map to camelCase fields, and the category's Wallpaper list is nested inside. Each field has
 * a getter, a setter and a with-method. The with-methods set the value and return this same
 * instance, so calls can be chained while building one object. Ids and counts are kept as Strings,
 * as received.
 */
package com.cyvania.bowlingshirtstutorial.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;
    @SerializedName("category_image_thumb")
    @Expose
    private String categoryImageThumb;
    @SerializedName("total_wallpaper")
    @Expose
    private String totalWallpaper;
    /**
     * Starts null and stays null when the response lacks the wallpapers key, so callers must check
     * before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("wallpapers")
    @Expose
    private List<Wallpaper> wallpapers = null;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Mutates this object rather than making a copy, so chaining on a shared Category changes it
     * for every holder.
     */
    public Category withCid(String cid) {
        this.cid = cid;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Category withCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public Category withCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
        return this;
    }

    public String getCategoryImageThumb() {
        return categoryImageThumb;
    }

    public void setCategoryImageThumb(String categoryImageThumb) {
        this.categoryImageThumb = categoryImageThumb;
    }

    public Category withCategoryImageThumb(String categoryImageThumb) {
        this.categoryImageThumb = categoryImageThumb;
        return this;
    }

    public String getTotalWallpaper() {
        return totalWallpaper;
    }

    public void setTotalWallpaper(String totalWallpaper) {
        this.totalWallpaper = totalWallpaper;
    }

    public Category withTotalWallpaper(String totalWallpaper) {
        this.totalWallpaper = totalWallpaper;
        return this;
    }

    public List<Wallpaper> getWallpapers() {
        return wallpapers;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getWallpapers.
     */
    public void setWallpapers(List<Wallpaper> wallpaperItems) {
        this.wallpapers = wallpaperItems;
    }

    public Category withWallpapers(List<Wallpaper> wallpaperItems) {
        this.wallpapers = wallpaperItems;
        return this;
    }

}
