package da;

/** A GET request. */
public class a_2 extends e_2 {

    public a_2(String url) {
        super(url, "GET");
    }
}
