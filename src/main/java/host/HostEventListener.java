/*
 * Receives each event passed to the host app, one call per event.
 */
package host;

public interface HostEventListener {

    void onEvent(HostEvent event);
}
