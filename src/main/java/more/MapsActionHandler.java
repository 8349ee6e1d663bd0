/*
 * Opens the address by building a type 8 ContactAction and firing its channel click at once, with
 * a null view, through the same ClickDispatcher path the rows use.
 */
package more;

import ui.clicks.ClickDispatcher;

/** Opens the contact page's address on a map, in the maps app when it is installed. */
public final class MapsActionHandler {

    public final ContactInfoFragment fragment;

    public MapsActionHandler(ContactInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void handle() {
        new ClickDispatcher(new ContactActionWrapper(new ContactAction(fragment, 8)), 12).onClick(null);
    }
}
