/*
 * An immutable pair of content sources; the constructor accepts either one as null.
 */
package filesources;

import fileaccess.ContentSource;

/** The primary and secondary content sources of the file storage. */
public final class ContentSources {

    public final ContentSource primary;
    public final ContentSource secondary;

    public ContentSources(ContentSource primary, ContentSource secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
