package filesupport;

/** Static side of files.FileStorage. */
public final class StorageCompanion {
}
