/*
 * Holds the action as an untyped final reference, set at construction.
 */
package more;

/** Carries a ContactAction to the click that opens its channel (ClickDispatcher 12). */
public final class ContactActionWrapper {

    public final Object action;

    public ContactActionWrapper(Object action) {
        this.action = action;
    }
}
