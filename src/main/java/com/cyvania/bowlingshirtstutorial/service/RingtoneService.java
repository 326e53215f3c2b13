/*
 * Declares Retrofit calls that list Ringtone items and post download or like events for one
 * ringtone. Each POST sends the url as a form-encoded field and returns a Response.
 */
package com.cyvania.bowlingshirtstutorial.service;

import com.cyvania.bowlingshirtstutorial.model.Response;
import com.cyvania.bowlingshirtstutorial.model.Ringtone;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RingtoneService {
    @GET("ringtones")
    Call<List<Ringtone>> getRingtones();

    @FormUrlEncoded
    @POST("ringtones/download")
    Call<Response> addDownload(
            @Field("url") String url
    );

    @FormUrlEncoded
    @POST("ringtones/like")
    Call<Response> addLike(
            @Field("url") String url
    );

}
