package files;

/** Kinds of file a consumer sends: the documents first (pdf, docx, pptx, xlsx), then images. */
public enum FileType {
    PDF("pdf"),
    DOCX("docx"),
    PPTX("pptx"),
    XLSX("xlsx"),
    IMAGE("");

    public final String extension;

    FileType(String extension) {
        this.extension = extension;
    }
}
