/*
 * Declares one Retrofit call that lists MoreApp entries for a developer name, which goes into the
 * path unescaped.
 */
package com.cyvania.bowlingshirtstutorial.service;

import com.cyvania.bowlingshirtstutorial.model.MoreApp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MoreAppService {
    @GET("moreapps/{developer}")
    Call<List<MoreApp>> getApps(@Path(value = "developer", encoded = true)String developerName);
}
