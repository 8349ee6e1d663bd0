/*
 * Holds the secure forms and a map from form id to status. setFormStatus ignores a null form;
 * otherwise it overwrites the entry for that form id and logs the change.
 */
package tb;

import java.util.HashMap;
import java.util.Map;

import fc.SecureForm;
import fc.SecureForms;
import logging.Logger2;
import p8.FormStatus;

/** The conversation's state the messaging controller works on: here, its secure forms. */
public class MessagingCore {

    public final SecureForms forms = new SecureForms();
    /** Status of each form, by form id. */
    public final Map<String, FormStatus> formStatus = new HashMap<>();

    /** Records the form's new status. */
    public void setFormStatus(SecureForm form, FormStatus status) {
        if (form == null) {
            return;
        }
        formStatus.put(form.formId, status);
        Logger2.debug("Messaging", "form " + form.formId + " status " + status);
    }
}
