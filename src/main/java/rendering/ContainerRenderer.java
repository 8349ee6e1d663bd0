/*
 * Builds a view tree from a JSON element and appends it to container, which must be set before
 * render. build recurses through layout elements. A missing key throws JSONException and an
 * unknown type throws IllegalArgumentException, and either one stops the build before anything is
 * added. The host fills images after they are sized, and clicks go to the listener.
 */
package rendering;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import hostcallbacks.HostStructuredContentListener;
import scui.StructuredContentHost;

/**
 * Renders structured content into container: a "vertical" or "horizontal" layout of "text"
 * (text), "image" (url, loaded by the host) and "button" (title, opening click.actions' first
 * "link" uri) elements, nested as given; an "appointmentList" or "datePicker" is a button (title) that
 * opens its picker. Any other type fails with IllegalArgumentException.
 */
public class ContainerRenderer {

    public ViewGroup container;
    public final HostStructuredContentListener listener;
    public final StructuredContentHost host;

    public ContainerRenderer(HostStructuredContentListener listener, StructuredContentHost host) {
        this.listener = listener;
        this.host = host;
    }

    public void render(JSONObject element) throws JSONException {
        // The whole tree is built first and added once, so a failure deep inside leaves container
        // unchanged.
        container.addView(build(element));
    }

    android.view.View build(JSONObject element) throws JSONException {
        String type = element.getString("type");
        switch (type) {
            case "vertical":
            case "horizontal":
                // Every view, children included, uses the container's context, so container must
                // be non-null throughout the build.
                LinearLayout layout = new LinearLayout(container.getContext());
                layout.setOrientation("vertical".equals(type) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                // An empty elements array gives an empty layout. Children are added in array
                // order.
                JSONArray elements = element.getJSONArray("elements");
                for (int i = 0; i < elements.length(); i++) {
                    layout.addView(build(elements.getJSONObject(i)));
                }
                return layout;
            case "text":
                TextView text = new TextView(container.getContext());
                text.setText(element.getString("text"));
                return text;
            case "image":
                ImageView image = new ImageView(container.getContext());
                // A fixed 200 by 120 pixels, since plain LayoutParams take pixels, not dp.
                image.setLayoutParams(new ViewGroup.LayoutParams(200, 120));
                host.loadIcon(image, element.getString("url"));
                return image;
            case "button":
                Button button = new Button(container.getContext());
                button.setText(element.getString("title"));
                // Takes the first action whatever its type, and an empty actions array throws
                // JSONException. For example, {"click":{"actions":[{"type":"link","uri":"u"}]}}
                // opens "u".
                final String uri = element.getJSONObject("click").getJSONArray("actions").getJSONObject(0).getString("uri");
                button.setOnClickListener(view -> listener.onUrlClicked(uri));
                return button;
            case "appointmentList":
            case "datePicker":
                Button picker = new Button(container.getContext());
                picker.setText(element.getString("title"));
                // The picker's whole JSON element goes to the listener, which decides what to
                // open.
                picker.setOnClickListener(view -> listener.onPickerClicked(element));
                return picker;
            default:
                throw new IllegalArgumentException("unknown structured content element " + type);
        }
    }
}
