package crypto;

/** How a stored text was encrypted; the ordinal is what the database keeps. */
public enum EncryptionVersion {
    NONE,
    VERSION_1
}
