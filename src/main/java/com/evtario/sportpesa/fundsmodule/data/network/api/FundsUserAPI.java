/*
 * Retrofit interface for the funds calls, built the same way as CashOutAPI.create against the same
 * base URL. The caller passes the Authorization value, ready to send, to each call that needs one.
 * The withdraw and cancel calls post form fields rather than JSON.
 */
package com.evtario.sportpesa.fundsmodule.data.network.api;

import android.content.Context;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;
import com.evtario.sportpesa.commonmodule.data.models.funds.PendingWithdraw;
import com.evtario.sportpesa.fundsmodule.data.models.FundsAnswer;
import com.evtario.sportpesa.fundsmodule.data.models.FundsLimits;

import java.util.List;

import io.reactivex.Single;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The funds calls of the backend: methods, limits, pending withdrawals and withdraw requests. */
public interface FundsUserAPI {

    static FundsUserAPI create(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(FundsUserAPI.class);
    }

    /**
     * Sends deviceId and deviceType as query parameters; Retrofit drops either one when it is
     * null.
     */
    @GET("funds/methods")
    Single<List<FundMethod>> getPaymentMethodsIoM(@Query("deviceId") String deviceId, @Query("deviceType") String deviceType);

    /**
     * Only this call sends X-Api-Version, carrying whatever string the caller passes.
     */
    @GET("funds/limits/deposit")
    Single<FundsLimits> getDepositLimits(@Header("X-Api-Version") String version, @Query("campaign") String campaignCode,
                                         @Query("username") String username);

    /**
     * Answers one FundsLimits per provider, matched by providerId.
     */
    @GET("funds/limits/withdraw")
    Single<List<FundsLimits>> getProvidersWithdrawalLimits(@Header("Authorization") String authorization,
                                                           @Query("userId") String userId);

    /**
     * from is sent as the caller's text, so the caller must match the date format the backend
     * expects.
     */
    @GET("funds/pending")
    Single<List<PendingWithdraw>> getPendingWithdraws(@Query("userId") String userId, @Header("Authorization") String authorization,
                                                      @Query("from") String from);

    /**
     * Retrofit leaves out any form field whose value is null, so a null transactionType or
     * bankAccountNo is simply not sent; amount is posted as the caller's text.
     */
    @FormUrlEncoded
    @POST("funds/withdraw")
    Single<FundsAnswer> requestWithdraw(@Field("method") String withdrawMethod, @Field("username") String username,
                                        @Header("Authorization") String authorization, @Field("campaign") String campaignCode,
                                        @Field("amount") String amount, @Field("transactionType") Integer transactionType,
                                        @Field("bankAccountNo") String bankAccountNo);

    /**
     * The same form rules hold: each null field is dropped from the body, and Retrofit leaves out
     * the Authorization header when its value is null.
     */
    @FormUrlEncoded
    @POST("funds/withdraw/iom")
    Single<FundsAnswer> requestWithdrawIoM(@Header("Authorization") String authorization, @Field("campaign") String campaignCode,
                                           @Field("username") String username, @Field("method") String withdrawMethod,
                                           @Field("paypoint") String paypoint, @Field("amount") String amount,
                                           @Field("phone") String phoneNumber, @Field("firstName") String firstName,
                                           @Field("lastName") String lastName);

    /**
     * externalId is posted under the form field name "id".
     */
    @FormUrlEncoded
    @POST("funds/pending/cancel")
    Single<FundsAnswer> cancelWithdraw(@Header("Authorization") String authorization, @Field("id") String externalId);
}
