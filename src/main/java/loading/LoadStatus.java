/*
 * Eight states from not started through transfer and failure to completed; their ordinals run from
 * 0 to 7.
 */
package loading;

/**
 * Where a file of the conversation stands. The rows match these by ordinal (see
 * DownloadableFileViewProcessor), so the order is fixed.
 */
public enum LoadStatus {
    NOT_STARTED,
    REQUESTING_URL,
    PROCESSING,
    UPLOADING,
    DOWNLOADING,
    UPLOAD_FAILED,
    DOWNLOAD_FAILED,
    COMPLETED
}
