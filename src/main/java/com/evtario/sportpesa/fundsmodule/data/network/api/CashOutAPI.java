/*
 * Retrofit interface for the cash-out calls; create builds a client from the api_base_url string,
 * with Gson for bodies and RxJava2 Singles for answers. The user's token travels inside each
 * posted params object rather than in a header.
 */
package com.evtario.sportpesa.fundsmodule.data.network.api;

import android.content.Context;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.fundsmodule.data.models.FundsAnswer;
import com.evtario.sportpesa.fundsmodule.data.models.cash_in.CashInOutLimitations;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.BankTransferParams;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpCodeCashOut;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpFnbEWalletParams;

import java.util.List;

import io.reactivex.Single;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The cash-out calls of the backend: banks, limits, e-wallet cash-out by one-time code, bank transfer. */
public interface CashOutAPI {

    /**
     * Retrofit requires the base URL to end with a slash, and the relative paths below resolve
     * against it; a new client is built on every call and nothing is cached here.
     */
    static CashOutAPI create(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CashOutAPI.class);
    }

    /**
     * Each Single is cold: the request is sent on subscription, and sent again for every new
     * subscription.
     */
    @GET("cashout/banks")
    Single<List<String>> getBanksList();

    @GET("limitations")
    Single<List<CashInOutLimitations>> getCashOutLimitations();

    @POST("cashout/ewallet/otp")
    Single<FundsAnswer> otpFnbEWallet(@Body OtpFnbEWalletParams params);

    @POST("cashout/ewallet/code")
    Single<FundsAnswer> otpFnbEWalletCodeCashOut(@Body OtpCodeCashOut codeCashOut);

    @POST("cashout/bank-transfer")
    Single<FundsAnswer> fintegrateBankTransfer(@Body BankTransferParams transferParams);
}
