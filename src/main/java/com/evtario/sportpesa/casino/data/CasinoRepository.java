/*
 * Builds a Retrofit client for CasinoApi and wraps each call so that it runs on the IO scheduler
 * and delivers on the main one. Callers subscribe on the UI thread and handle the result there;
 * nothing is sent until they subscribe.
 */
package com.evtario.sportpesa.casino.data;

import android.content.Context;

import com.evtario.sportpesa.casino.tz.R;

import io.reactivex.Single;
import ioschedulers.IoScheduler;
import mainschedulers.MainScheduler;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The account, balance and settings calls, answered on the UI thread. */
public class CasinoRepository {

    public final CasinoApi api;

    public CasinoRepository(Context context) {
        // Each repository builds its own client. Retrofit rejects a base URL that does not end in
        // "/", so api_base_url must end with one or construction throws.
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CasinoApi.class);
    }

    public Single<AccountState> fetchAccountState(String apiVersion, String token, String username) {
        // subscribeOn moves the request to the IO scheduler. observeOn moves the result and any
        // error to the main thread. Each subscription sends a new request.
        return api.getAccountState(apiVersion, token, username)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }

    public Single<AccountState> fetchBalance(String token) {
        // Balance is read into AccountState, so fields the balance response omits stay at their
        // defaults.
        return api.getBalance(token).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }

    public Single<AppSettings> fetchAppSettings() {
        return api.getAppSettings().subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }
}
