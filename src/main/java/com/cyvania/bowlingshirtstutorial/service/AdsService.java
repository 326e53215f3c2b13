/*
 * Declares two Retrofit calls that return one Ads object, keyed by developer and index and
 * optionally by a package name too. Path values are marked encoded, so Retrofit inserts them
 * unescaped and a slash in an argument alters the URL.
 */
package com.cyvania.bowlingshirtstutorial.service;

import com.cyvania.bowlingshirtstutorial.model.Ads;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AdsService {
    @GET("wallpaper-video/ads/{developer}/{index}")
    Call<Ads> getAds(@Path(value = "developer", encoded = true) String developer,
                     @Path(value = "index",encoded = true) String index);
    @GET("wallpaper-video/ads-package/{developer}/{package}/{index}")
    Call<Ads> getAdsByPackage(@Path(value = "developer",encoded = true) String developer,
                              @Path(value = "package",encoded = true) String packageName,
                              @Path(value = "index",encoded = true) String index);
}
