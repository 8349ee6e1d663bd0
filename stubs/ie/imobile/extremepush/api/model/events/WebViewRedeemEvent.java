// Stand-in for the push SDK's redeem event (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.api.model.events;

/** An offer of an in-app message was redeemed. */
public class WebViewRedeemEvent {

    public final String mActionId;

    public WebViewRedeemEvent(String actionId) {
        this.mActionId = actionId;
    }
}
