package fc;

/**
 * A secure form the agent sent (R8-merged model). Fields: c the form id, e the form's one-time key,
 * f the language, g the one-time key JSON, k the site (account) id, l the title, n the domain of
 * the form service, o whether the logo is hidden, p the font of the form; state its status.
 */
public final class c1_2 {

    public String c;
    public String e;
    public String f;
    public String g;
    public String k;
    public String l;
    public String n;
    public String o;
    public String p;
    public int state;

    /** Sets the state (4: failed). */
    public void a(int state) {
        this.state = state;
    }
}
