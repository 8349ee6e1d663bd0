/*
 * A mutable holder in which every field is a public string except the int state. hideLogo is kept
 * as text, not as a boolean, and state stays 0 until setState changes it.
 */
package fc;

/**
 * A secure form the agent sent: formId the form id, formOtk the form's one-time key, language the
 * language, otkJson the one-time key JSON, siteId the site (account) id, title the title, domain the
 * domain of the form service, hideLogo whether the logo is hidden, font the font of the form; state
 * its status.
 */
public final class SecureForm {

    public String formId;
    public String formOtk;
    public String language;
    public String otkJson;
    public String siteId;
    public String title;
    public String domain;
    public String hideLogo;
    public String font;
    public int state;

    /** Sets the state (4: failed). */
    public void setState(int state) {
        this.state = state;
    }
}
