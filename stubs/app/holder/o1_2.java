// Stand-in for the measurement SDK's cache of platform settings (a content provider's rows), which no registry serves.
package app.holder;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The settings provider's address and the caches of its values: d is set when the provider
 * changes, e holds strings, f to i other value kinds, j the version token of the caches.
 */
public final class o1_2 {
    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
    public static final AtomicBoolean d = new AtomicBoolean();
    public static HashMap e;
    public static final HashMap f = new HashMap(), g = new HashMap(), h = new HashMap(), i = new HashMap();
    public static Object j;
    public static final String[] k = new String[0];
}
