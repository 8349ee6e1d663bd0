/*
 * Builds one Retrofit service that parses JSON with Gson and returns RxJava 2 types.
 */
package appupdate;

import com.evtario.sportpesa.commonmodule.data.models.AppConfig;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The app settings and the in-house update download, from the app's backend. */
public class AppUpdateApi {

    public interface Service {

        /**
         * Resolved against baseUrl, which Retrofit requires to end with "/".
         */
        @GET("app/config")
        Single<AppConfig> getAppConfig();

        @Streaming
        @GET
        Observable<ResponseBody> downloadApkFile(@Url String url);
    }

    public final Service service;

    public AppUpdateApi(String baseUrl) {
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }
}
