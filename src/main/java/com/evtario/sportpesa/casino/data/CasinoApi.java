/*
 * Retrofit declarations of three GET calls, each giving one Rx Single result. Paths are relative
 * to the base URL that the repository builds.
 */
package com.evtario.sportpesa.casino.data;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;

/** The casino backend's account and settings calls. */
public interface CasinoApi {

    /**
     * The three headers are sent as given. Retrofit leaves out a header whose value is null.
     */
    @GET("account/state")
    Single<AccountState> getAccountState(@Header("X-Api-Version") String apiVersion,
                                         @Header("Authorization") String token,
                                         @Header("X-User") String username);

    @GET("account/balance")
    Single<AccountState> getBalance(@Header("Authorization") String token);

    @GET("app/settings")
    Single<AppSettings> getAppSettings();
}
