/*
 * Declares one Retrofit call that fetches the Quote list from quotes.
 */
package com.cyvania.bowlingshirtstutorial.service;

import com.cyvania.bowlingshirtstutorial.model.Quote;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QuoteService {
    @GET("quotes")
    Call<List<Quote>> getQuotes();

}
