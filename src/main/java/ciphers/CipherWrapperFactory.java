package ciphers;

/**
 * Makes the ciphers of the database encryption service; the service keeps one and builds each
 * app.crypto.CipherWrapper itself once it has it.
 */
public final class CipherWrapperFactory {
}
