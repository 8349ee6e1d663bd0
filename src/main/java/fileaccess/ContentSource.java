/*
 * An immutable pair: the Android ContentResolver used to query content URIs, and the FileResolver
 * that goes with it.
 */
package fileaccess;

import android.content.ContentResolver;

import files.FileResolver;

/** One source of file content: a content resolver and the resolver of file paths. */
public final class ContentSource {

    public final ContentResolver contentResolver;
    public final FileResolver fileResolver;

    public ContentSource(ContentResolver contentResolver, FileResolver fileResolver) {
        this.contentResolver = contentResolver;
        this.fileResolver = fileResolver;
    }
}
