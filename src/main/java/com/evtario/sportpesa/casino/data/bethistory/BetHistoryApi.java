/*
 * Retrofit declaration of the paged bet history call. All filters go in the query string, and the
 * token goes in the Authorization header.
 */
package com.evtario.sportpesa.casino.data.bethistory;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The bet history call of the backend: one page, newest first. Casino history has no period;
 * the games history takes one ("yyyy-MM-dd", both ends included).
 */
public interface BetHistoryApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for from and to
     * sends no period at all.
     */
    @GET("bethistory")
    Single<List<BetHistoryItem>> getHistory(@Header("Authorization") String token, @Query("casino") boolean casino,
                                            @Query("from") String from, @Query("to") String to,
                                            @Query("page") int page, @Query("size") int size);
}
