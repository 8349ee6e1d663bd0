/*
 * Holds only the listener given at construction, and nothing here starts a download or calls it.
 */
package attachments;

import com.evtario.sportpesa.commonmodule.data.network.AttachmentDownloadListener;

/** Downloads the files of conversation messages; the listener hears about each download. */
public final class AttachmentDownloader {

    public final AttachmentDownloadListener listener;

    public AttachmentDownloader(AttachmentDownloadListener listener) {
        this.listener = listener;
    }
}
