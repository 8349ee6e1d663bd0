/*
 * Builds one Retrofit service per instance from api_base_url, with Gson parsing and RxJava 2
 * Singles. The two wrapper methods add the thread hops: the network work runs on IoScheduler and
 * results are delivered through MainScheduler.
 */
package app.login;

import android.content.Context;

import com.evtario.sportpesa.casino.tz.R;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import ioschedulers.IoScheduler;
import mainschedulers.MainScheduler;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The login and terms-acceptance calls of the app's backend, answered on the UI thread. */
public class AuthApi {

    /**
     * Both calls are form-encoded POSTs relative to the base URL.
     */
    public interface Service {

        /** Answers {"token": ...} for good credentials. */
        @FormUrlEncoded
        @POST("auth/login")
        Single<JsonObject> login(@Field("username") String username, @Field("password") String password,
                                 @Field("grant_type") String grantType);

        @FormUrlEncoded
        @POST("terms/accept")
        Single<JsonObject> acceptTerms(@Field("token") String token, @Field("tc") String tcUrl,
                                       @Field("pp") String privacyUrl);
    }

    public final Service service;

    public AuthApi(Context context) {
        // Retrofit rejects a base URL that does not end with a slash, so api_base_url must end in
        // one or this constructor throws.
        service = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * Nothing is sent until the Single is subscribed, and each subscription sends the request
     * again.
     */
    public Single<JsonObject> login(String username, String password, String grantType) {
        return service.login(username, password, grantType)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }

    /**
     * The form fields token, tc and pp carry the session token and the two document addresses.
     */
    public Single<JsonObject> acceptTerms(String token, String tcUrl, String privacyUrl) {
        return service.acceptTerms(token, tcUrl, privacyUrl)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }
}
