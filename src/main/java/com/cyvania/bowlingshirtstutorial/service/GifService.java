/*
 * Declares Retrofit calls that list Gif items and post download, view and like events for one gif.
 * Each POST sends the url as a form-encoded field and returns a Response. A Call sends nothing
 * until it is executed or enqueued.
 */
package com.cyvania.bowlingshirtstutorial.service;

import com.cyvania.bowlingshirtstutorial.model.Gif;
import com.cyvania.bowlingshirtstutorial.model.Response;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GifService {
    @GET("gifs")
    Call<List<Gif>> getGif();

    @FormUrlEncoded
    @POST("gifs/download")
    Call<Response> addDownload(
            @Field("url") String url
    );

    @FormUrlEncoded
    @POST("gifs/view")
    Call<Response> addView(
            @Field("url") String url
    );

    @FormUrlEncoded
    @POST("gifs/like")
    Call<Response> addLike(
            @Field("url") String url
    );
}
