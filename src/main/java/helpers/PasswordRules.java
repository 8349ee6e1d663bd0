/*
 * Checks a password one character at a time and fails at the first disallowed one; an empty
 * password passes.
 */
package helpers;

/** What a password may contain. */
public final class PasswordRules {

    /** Letters, digits and the printable symbols of the keyboard; no spaces and no other characters. */
    public static boolean hasAllowedCharacters(String password) {
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Codes 33 to 126 pass, so "ab c" fails at the space, code 32.
            if (!(Character.isLetterOrDigit(c) || (c > ' ' && c < 127))) {
                return false;
            }
        }
        return true;
    }
}
