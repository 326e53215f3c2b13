/*
 * Declares the Retrofit calls for wallpaper data, each scoped to a developer and package that are
 * inserted into the path unescaped. Reads return the full WallpaperList, the category list, or one
 * Category with its wallpapers. The two POST calls record a view or a like for one wallpaper url
 * and return a Response.
 */
package com.cyvania.bowlingshirtstutorial.service;

import com.cyvania.bowlingshirtstutorial.model.Category;
import com.cyvania.bowlingshirtstutorial.model.Response;
import com.cyvania.bowlingshirtstutorial.model.WallpaperList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WallpaperService {
    @GET("wallpaper-video/{developer}/{package}")
    Call<WallpaperList> getWallpaper(@Path(value = "developer", encoded = true)String userName,
                                     @Path(value = "package", encoded = true)String packageName);
    @GET("wallpaper-video/{developer}/{package}/category")
    Call<List<Category>> getCategory(@Path(value = "developer", encoded = true)String userName,
                                     @Path(value = "package", encoded = true)String packageName);
    /**
     * The id goes in as a raw path segment, so an id of 12 requests
     * wallpaper-video/{developer}/{package}/category/12 and binds the body to a single Category.
     */
    @GET("wallpaper-video/{developer}/{package}/category/{id}")
    Call<Category> getWallpaperByCatID(@Path(value = "developer", encoded = true)String userName,
                                       @Path(value = "package", encoded = true)String packageName,
                                       @Path(value = "id", encoded = true)String id);
    /**
     * Path values choose the URL, while url travels as a form field, so url is form-encoded even
     * though the path values are not.
     */
    @FormUrlEncoded
    @POST("wallpaper-video/{developer}/{package}/view")
    Call<Response> addView(
            @Path(value = "developer", encoded = true)String userName,
            @Path(value = "package", encoded = true)String packageName,
            @Field("url") String url
    );
    @FormUrlEncoded
    @POST("wallpaper-video/{developer}/{package}/like")
    Call<Response> addLike(
            @Path(value = "developer", encoded = true)String userName,
            @Path(value = "package", encoded = true)String packageName,
            @Field("url") String url

    );
}
