/*
 * Declares one Retrofit call that lists Video items for a developer and package pair. Both values
 * go into the path unescaped, so they must already be URL-safe.
 */
package com.cyvania.bowlingshirtstutorial.service;

import com.cyvania.bowlingshirtstutorial.model.Video;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideoService {
    @GET("wallpaper-video/{developer}/{package}/video")
    Call<List<Video>> getVideo(@Path(value = "developer", encoded = true)String userName,
                               @Path(value = "package", encoded = true)String packageName);

}
