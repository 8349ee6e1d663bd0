/*
 * Fetches a page with a new OkHttpClient on each call and scrapes four fields with regular
 * expressions. The request runs on OkHttp's threads, and both outcomes are posted to the main
 * looper, so the listener runs on the main thread and is called exactly once. Any field that is
 * not found comes back null on its own.
 */
package preview;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a web page's preview (its title, and its og:description, og:image and og:site_name) for
 * a message that holds the page's address. The listener hears it on the main thread, or null
 * when the page can't be had.
 */
public final class LinkPreviewLoader {

    public static void load(final String url, final Listener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // enqueue is asynchronous, so load returns at once.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onPreview(null, null, null, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread, not the main one. A non-2xx answer reads
                // no body and reports all nulls.
                String page = response.isSuccessful() ? response.body().string() : null;
                main.post(() -> {
                    if (page == null) {
                        listener.onPreview(null, null, null, null);
                    } else {
                        listener.onPreview(find(page, "<title>([^<]*)</title>"), meta(page, "og:description"), meta(page, "og:image"),
                                meta(page, "og:site_name"));
                    }
                });
            }
        });
    }

    static String meta(String page, String property) {
        // Matches only property before content, in that order and in double quotes. For example,
        // <meta property="og:image" content="x.png"> gives "x.png". Pattern.quote makes the
        // property match literally.
        return find(page, "<meta\\s+property=\"" + Pattern.quote(property) + "\"\\s+content=\"([^\"]*)\"");
    }

    static String find(String page, String pattern) {
        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(page);
        // The first match wins. Group 1 is the captured text, which can be an empty string.
        return matcher.find() ? matcher.group(1) : null;
    }

    public interface Listener {
        void onPreview(String title, String description, String imageUrl, String siteName);
    }
}
