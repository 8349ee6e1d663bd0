/*
 * Wraps a ContainerRenderer built from the listener and the host. shouldHide and render are
 * separate calls, so the caller decides whether to skip rendering.
 */
package structuredcontent;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import hostcallbacks.AgentDetails;
import hostcallbacks.HostStructuredContentListener;
import rendering.ContainerRenderer;
import scui.StructuredContentHost;

/** Renders an agent's structured content (JSON) for its row (the host), unless it is to be hidden. */
public class StructuredContentController {

    public final Context context;
    public final AgentDetails agentDetails;
    /**
     * Typed Object, so render casts it back to ContainerRenderer.
     */
    public final Object renderer;

    public StructuredContentController(Context context, HostStructuredContentListener listener, AgentDetails agentDetails,
            StructuredContentHost host) {
        this.context = context;
        this.agentDetails = agentDetails;
        this.renderer = new ContainerRenderer(listener, host);
    }

    /** Content marked "hidden" is not shown. */
    public boolean shouldHide(JSONObject content) {
        // optBoolean returns false when the key is missing or not a boolean, and it also accepts
        // the text true in any letter case.
        return content.optBoolean("hidden");
    }

    public void render(JSONObject content) throws JSONException {
        ((ContainerRenderer) renderer).render(content);
    }
}
