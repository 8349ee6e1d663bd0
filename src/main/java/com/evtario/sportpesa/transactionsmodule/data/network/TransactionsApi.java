/*
 * Has no factory of its own: TransactionsRepository either builds it with Retrofit or receives
 * one. The token goes into the Authorization header exactly as passed, and from and to go as query
 * text.
 */
package com.evtario.sportpesa.transactionsmodule.data.network;

import com.evtario.sportpesa.commonmodule.data.models.BalanceResponse;
import com.evtario.sportpesa.transactionsmodule.data.models.TransactionResponse;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** The balance and transactions calls of the backend. Dates are "yyyy-MM-dd", both ends included. */
public interface TransactionsApi {

    @GET("account/balance")
    Single<BalanceResponse> getBalance(@Header("Authorization") String token);

    @GET("wallet/transactions")
    Single<List<TransactionResponse>> getTransactions(@Header("Authorization") String token,
                                                      @Query("from") String from, @Query("to") String to);
}
