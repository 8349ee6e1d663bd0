/*
 * Pairs the contact page with a channel type code and holds both in final fields;
 * MapsActionHandler uses code 8, which falls under the map case.
 */
package more;

/**
 * One contact channel of the contact page: 0 email, 1 phone, 2 second phone, 3 website,
 * 4 facebook, 5 twitter, 6 instagram, 7 youtube, any other the address on a map.
 */
public final class ContactAction {

    public final ContactInfoFragment fragment;
    public final int type;

    public ContactAction(ContactInfoFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }
}
