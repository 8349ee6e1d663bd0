/*
 * Looks forms up in a public map that callers may replace, even with null, which get tolerates.
 */
package fc;

import java.util.HashMap;
import java.util.Map;

/** The secure forms of the conversation, by invitation id. */
public final class SecureForms {

    public Map<String, SecureForm> forms = new HashMap<>();

    /** The form with this id, null when there is none. */
    public SecureForm get(String id) {
        return forms == null ? null : forms.get(id);
    }
}
