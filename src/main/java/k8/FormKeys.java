/*
 * Immutable pair of strings set once in the constructor; neither is checked for null.
 */
package k8;

/** A secure form's one-time keys: formOtk the form's key, otkJson the key JSON. */
public final class FormKeys {

    public final String formOtk;
    public final String otkJson;

    public FormKeys(String formOtk, String otkJson) {
        this.formOtk = formOtk;
        this.otkJson = otkJson;
    }
}
