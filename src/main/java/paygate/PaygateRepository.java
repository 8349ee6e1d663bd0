/*
 * Builds the Retrofit client for the checkout call.
 */
package paygate;

import android.content.Context;

import com.evtario.sportpesa.casino.tz.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** The card checkout call; the checkout address is absolute, so the base address is only a default. */
public class PaygateRepository {

    public final PaygateApi api;

    public PaygateRepository(Context context) {
        // With no converter factory, only Retrofit's built-in RequestBody and ResponseBody types
        // work. baseUrl rejects an address whose path does not end in '/'.
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(PaygateApi.class);
    }
}
