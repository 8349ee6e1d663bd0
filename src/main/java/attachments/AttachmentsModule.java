package attachments;

/** Provides the conversation's attachment downloader. */
public final class AttachmentsModule {
}
