/*
 * One static call that starts an ACTION_VIEW intent for the parsed address.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a message's link in the app that handles it (the browser for web links). */
public final class UrlHandler {

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when context is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
