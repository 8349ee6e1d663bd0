package of;

/** A two-way choice of a dialog: A1 for yes, W for no. */
public interface b_2 {

    void A1();

    void W();
}
