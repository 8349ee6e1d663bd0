/*
 * The Retrofit interface for the checkout POST.
 */
package paygate;

import java.util.Map;

import io.reactivex.Single;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** Posts a card checkout form to the payment gateway's address; the answer is its page. */
public interface PaygateApi {

    @POST
    Single<ResponseBody> paygateCheckOut(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
