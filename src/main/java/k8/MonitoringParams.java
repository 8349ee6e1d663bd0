/*
 * Immutable holder; LiveChat copies installId into its MessagingInitData.
 */
package k8;

/** What the live-chat monitoring knows the app install by. */
public final class MonitoringParams {

    public final String installId;

    public MonitoringParams(String installId) {
        this.installId = installId;
    }
}
