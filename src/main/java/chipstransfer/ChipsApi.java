/*
 * Builds one Retrofit client against the configured base URL and wraps each chips endpoint. Every
 * call sends the stored auth token, runs on the I/O scheduler and delivers on the main scheduler.
 * from() turns a screen's destination wallet type into the source wallet the backend expects, and
 * message() turns any failure into displayable text. Each presenter creates its own instance on
 * first attach.
 */
package chipstransfer;

import android.content.Context;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;
import com.evtario.sportpesa.fundsmodule.data.models.casino.WalletDebitInfoResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import galteria.ChipsTransferFragment;
import io.reactivex.Single;
import ioschedulers.IoScheduler;
import mainschedulers.MainScheduler;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The chips calls of the app's backend, made with the signed-in token and answered on the UI
 * thread: the balances of the sports and casino wallets, what a debit of a wallet would take (its
 * tax) and the transfer itself. A refused call carries {"message": ...}.
 */
public class ChipsApi {

    /**
     * Retrofit interface. Every call carries the token in the Authorization header; the debit and
     * transfer calls also send the source wallet and the amount as strings.
     */
    public interface Service {

        /** Answers {"sports", "casino", "currency"}. */
        @GET("chips/balance")
        Single<JsonObject> getBalance(@Header("Authorization") String token);

        /**
         * Sends the source wallet and amount as query parameters and answers a
         * WalletDebitInfoResponse.
         */
        @GET("chips/debitinfo")
        Single<WalletDebitInfoResponse> getDebitInfo(@Header("Authorization") String token, @Query("from") String from,
                                                     @Query("amount") String amount);

        /** Answers {"message", "balance" (the casino balance after it), "tax"}. */
        @FormUrlEncoded
        @POST("chips/transfer")
        Single<JsonObject> transfer(@Header("Authorization") String token, @Field("from") String from,
                                    @Field("amount") String amount);
    }

    public final Context context;
    public final Service service;
    public final PreferencesStore preferences;

    public ChipsApi(Context context) {
        // Only the application context is kept, so the instance does not hold a fragment's
        // activity. The kept context is used later for error strings.
        this.context = context.getApplicationContext();
        preferences = new PreferencesStore(context);
        // The base URL comes from a string resource, and Retrofit requires it to end with a slash.
        service = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /** The wallet that a transfer of walletType takes its money from. */
    public static String from(int walletType) {
        // Example: TO_SPORTS gives "casino". Any other value, including an unknown one, gives
        // "sports".
        return walletType == ChipsTransferFragment.TO_SPORTS ? "casino" : "sports";
    }

    public Single<JsonObject> balance() {
        // The token is read each time the method is called, not when the client is built, so a
        // token stored later is picked up.
        return service.getBalance(preferences.getAuthToken())
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }

    public Single<WalletDebitInfoResponse> debitInfo(int walletType, String amount) {
        // walletType is the destination; from() converts it, so TO_SPORTS debits the casino
        // wallet.
        return service.getDebitInfo(preferences.getAuthToken(), from(walletType), amount)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }

    public Single<JsonObject> transfer(int walletType, String amount) {
        return service.transfer(preferences.getAuthToken(), from(walletType), amount)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }

    /** The backend's message of a refused call, else the network error. */
    public String message(Throwable error) {
        // Only an HttpException whose error body is JSON with a string "message" yields the
        // backend's text. A failed cast, a missing body, invalid JSON or a missing field all fall
        // through to the generic network string.
        try {
            // Reading the error body consumes it, so a response's error body can be read only
            // once.
            return new Gson().fromJson(((HttpException) error).response().errorBody().string(), JsonObject.class)
                    .get("message").getAsString();
        } catch (Exception e) {
            return context.getString(R.string.err_generic_network);
        }
    }
}
