package store;

/** The files of the messaging layer (uploads and downloads). */
public final class FilesStore {
}
