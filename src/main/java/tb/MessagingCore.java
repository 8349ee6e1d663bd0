package tb;

import java.util.HashMap;
import java.util.Map;

import fc.c1_2;
import fc.j0_2;
import logging.Logger2;
import p8.e_2;

/** The conversation's state the messaging controller works on: here, its secure forms. */
public class MessagingCore {

    public final j0_2 k = new j0_2();
    /** Status of each form, by form id. */
    public final Map<String, e_2> formStatus = new HashMap<>();

    /** Records the form's new status. */
    public void b0(c1_2 form, e_2 status) {
        if (form == null) {
            return;
        }
        formStatus.put(form.c, status);
        Logger2.debug("Messaging", "form " + form.c + " status " + status);
    }
}
