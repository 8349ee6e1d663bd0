/*
 * Picasso callback for structured-content images that acts only on failure. When the account
 * controller has auth params for the holder's brand, it reports a LOAD_SC_IMAGE_FAILED analytics
 * event with auth type, language, image URL and error message. Without params it logs the brand id
 * instead. Success is ignored.
 */
package ui.messages;

import com.evdedex.infra.auth.LPAuthenticationParams;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import analytics.AnalyticsEventName;
import analytics.AnalyticsParam;
import chatauth.ChatAuthType;
import com.squareup.picasso.Callback;
import infra.LocaleManager;
import logging.Logger;
import messaging.MessagingController;
import strings.StringHelper;
import tracking.AnalyticsService;

public final class StructuredContentImageErrorListener implements Callback {
    public final StructuredContentViewHolder holder;
    public final String imageUrl;

    @Override
    public final void onError(Exception exception) {
        LPAuthenticationParams lpAuthenticationParams = MessagingController.instance.accountsController.getLPAuthenticationParams(holder.brandId);
        if (lpAuthenticationParams != null) {
            AnalyticsService analytics = Analytics.service;
            ChatAuthType authType = lpAuthenticationParams.authType;
            String language = LocaleManager.getInstance().getLanguage();
            String url = imageUrl;
            // A null exception is reported with an empty error string rather than being dropped.
            String error = (exception != null) ? exception.getMessage() : "";
            analytics.reporter.report(new AnalyticsEvent(AnalyticsEventName.LOAD_SC_IMAGE_FAILED, new AnalyticsParam("auth_type", authType), new AnalyticsParam("language", language), new AnalyticsParam("url", url), new AnalyticsParam("error", error)));
            return;
        }
        // No analytics event is sent in this case, because there is no auth type to report.
        Logger logger = Logger.INSTANCE;
        StringHelper.appendAndLog(StringHelper.builderOf("getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: "),
                holder.brandId, logger, "AmsAgentStructuredContentViewHolder");
    }

    @Override
    public final void onSuccess() { }

    public StructuredContentImageErrorListener(StructuredContentViewHolder holder, String imageUrl) {
        this.holder = holder;
        this.imageUrl = imageUrl;
    }
}
