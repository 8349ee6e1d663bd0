/*
 * Immutable pair set once in the constructor; getConsumerId returns the field as stored, null
 * included.
 */
package initdata;

/** What the infra layer is initialised with: the SDK version and the consumer (may be null). */
public class InitData {

    public final String sdkVersion;
    public final String consumerId;

    public InitData(String sdkVersion, String consumerId) {
        this.sdkVersion = sdkVersion;
        this.consumerId = consumerId;
    }

    public String getConsumerId() {
        return consumerId;
    }
}
