package crypto;

/** How a stored value is encrypted: not at all, or with the app's database key. */
public enum EncryptionVersion {
    NONE,
    VERSION_1
}
