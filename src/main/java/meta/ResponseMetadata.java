/*
 * Wraps a metadata JSON string, stored as given and never parsed here.
 */
package meta;

/** Metadata (JSON text) a consumer message carries. */
public class ResponseMetadata {

    public final String json;

    public ResponseMetadata(String json) {
        this.json = json;
    }
}
