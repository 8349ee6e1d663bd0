/*
 * Immutable values read by LiveChat. brandId and appId must be non-empty to pass its check.
 * monitoringParams and callback may be null, which skips the monitoring setup or the outcome
 * calls.
 */
package j2;

import chatinit.ChatInitCallback;
import k8.MonitoringParams;

/** What the live chat is initialised with, and who hears how the initialisation ended. */
public final class InitProperties {

    public final String brandId;
    public final String appId;
    public final MonitoringParams monitoringParams;
    public final ChatInitCallback callback;

    public InitProperties(String brandId, String appId, MonitoringParams monitoringParams, ChatInitCallback callback) {
        this.brandId = brandId;
        this.appId = appId;
        this.monitoringParams = monitoringParams;
        this.callback = callback;
    }
}
