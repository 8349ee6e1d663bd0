/*
 * Holds one authority and builds a fresh content URI for each call, with the type placed before
 * the key in the path.
 */
package bj;

import android.net.Uri;

/** Builds the URI of a setting in the settings provider: content://AUTHORITY/TYPE/KEY. */
public final class KeyMapper {

    public final String authority;

    public KeyMapper(String authority) {
        this.authority = authority;
    }

    public Uri buildUri(String key, String type) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(type).appendPath(key).build();
    }
}
