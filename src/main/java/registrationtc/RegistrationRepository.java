/*
 * Builds a Retrofit client on the base URL from resources, with Gson bodies and RxJava2 Single
 * answers, and wraps the single register call. register runs the request on the IO scheduler and
 * delivers its result on the main scheduler. Nothing is sent until the returned Single is
 * subscribed.
 */
package registrationtc;

import android.content.Context;

import com.evtario.sportpesa.authmodule.data.params.RegistrationParams;
import com.evtario.sportpesa.casino.tz.R;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import ioschedulers.IoScheduler;
import mainschedulers.MainScheduler;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Creates accounts at the app's backend; answers on the UI thread. */
public class RegistrationRepository {

    public interface RegistrationApi {

        /** Answers {"username", "otpAttempts"} for a new account, else an error with {"message"}. */
        @POST("auth/register")
        Single<JsonObject> register(@Query("version") String version, @Body RegistrationParams params);
    }

    public final RegistrationApi api;

    public RegistrationRepository(Context context) {
        // Retrofit requires the base URL to end with "/", or build throws
        // IllegalArgumentException.
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RegistrationApi.class);
    }

    public Single<JsonObject> register(String version, RegistrationParams params) {
        // A non-2xx answer arrives as an error on the Single, not as a JsonObject.
        return api.register(version, params).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
    }
}
