/*
 * Extends InitData by passing sdkVersion and consumerId up to it, while keeping brandId and appId
 * in final fields of its own.
 */
package messagingdata;

import initdata.InitData;

/** What the messaging layer is initialised with: the brand and the app, besides the infra data. */
public class MessagingInitData extends InitData {

    public final String brandId;
    public final String appId;

    public MessagingInitData(String brandId, String appId, String sdkVersion, String consumerId) {
        super(sdkVersion, consumerId);
        this.brandId = brandId;
        this.appId = appId;
    }
}
