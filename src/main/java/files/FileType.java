/*
 * Each constant carries its MIME type. Because thumbnails go by ordinal, adding or reordering
 * constants changes which thumbnail each document gets.
 */
package files;

/** The kinds of file the consumer can send: documents first (their thumbnails go by ordinal), then images. */
public enum FileType {
    PDF("application/pdf"),
    DOCX("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    PPTX("application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    XLSX("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    JPG("image/jpeg"),
    PNG("image/png");

    public final String contentType;

    FileType(String contentType) {
        this.contentType = contentType;
    }
}
