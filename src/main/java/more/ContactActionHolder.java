/*
 * Holds the handler as an untyped final reference, set at construction.
 */
package more;

/** Carries a MapsActionHandler to the address click (ClickDispatcher 9). */
public final class ContactActionHolder {

    public final Object handler;

    public ContactActionHolder(Object handler) {
        this.handler = handler;
    }
}
