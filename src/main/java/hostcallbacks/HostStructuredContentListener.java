package hostcallbacks;

/** The host of structured content: hears a tapped button's link. */
public interface HostStructuredContentListener {
    void onUrlClicked(String url);
}
