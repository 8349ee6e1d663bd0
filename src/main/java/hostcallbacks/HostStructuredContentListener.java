/*
 * The picker callback receives the tapped element's JSON object, not a URL.
 */
package hostcallbacks;

/** The host of structured content: hears a tapped button's link, and an appointment list or date picker to open. */
public interface HostStructuredContentListener {
    void onUrlClicked(String url);

    void onPickerClicked(org.json.JSONObject element);
}
