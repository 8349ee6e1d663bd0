/*
 * Builds a Retrofit client for BetHistoryApi and wraps the single history call so that it runs on
 * the IO scheduler and answers on the main thread.
 */
package com.evtario.sportpesa.casino.data.bethistory;

import android.content.Context;

import com.evtario.sportpesa.casino.tz.R;

import java.util.List;

import io.reactivex.Single;
import ioschedulers.IoScheduler;
import mainschedulers.MainScheduler;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Pages of the bet history, answered on the UI thread. */
public class BetHistoryRepository {

    public final BetHistoryApi api;

    public BetHistoryRepository(Context context) {
        // A separate client from CasinoRepository's, built from the same api_base_url, which must
        // end in "/".
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BetHistoryApi.class);
    }

    public Single<List<BetHistoryItem>> fetchHistory(String token, boolean casino, String from, String to,
                                                     int page, int size) {
        // Arguments pass through unchanged. The request is sent on subscribe, once per
        // subscription, and the list or error arrives on the main thread.
        return api.getHistory(token, casino, from, to, page, size)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }
}
