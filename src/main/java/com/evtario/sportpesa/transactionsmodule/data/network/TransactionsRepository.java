/*
 * Wraps TransactionsApi so each call runs its request on IoScheduler.get() and hands the result to
 * MainScheduler.get(), letting callers update views straight from the answer. The first
 * constructor builds a Retrofit client from api_base_url; the second takes one that is already
 * built.
 */
package com.evtario.sportpesa.transactionsmodule.data.network;

import android.content.Context;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.BalanceResponse;
import com.evtario.sportpesa.transactionsmodule.data.models.TransactionResponse;

import java.util.List;

import io.reactivex.Single;
import ioschedulers.IoScheduler;
import mainschedulers.MainScheduler;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The wallet balance and transactions, answered on the UI thread. */
public class TransactionsRepository {

    public final TransactionsApi api;

    public TransactionsRepository(Context context) {
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(TransactionsApi.class);
    }

    /** With an API that is already built (the messaging code provides one). */
    public TransactionsRepository(TransactionsApi api) {
        this.api = api;
    }

    public Single<BalanceResponse> fetchBalance(String token) {
        // subscribeOn sets where the request runs and observeOn where its success or error
        // arrives; the Single is cold, so nothing is sent until someone subscribes.
        return api.getBalance(token).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }

    /**
     * from and to are passed on unchanged.
     */
    public Single<List<TransactionResponse>> fetchTransactions(String token, String from, String to) {
        return api.getTransactions(token, from, to).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }
}
