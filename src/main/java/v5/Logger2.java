/*
 * Static utilities used across the app: log lines tagged with TAG, dp-to-pixel and amount
 * formatting, the idle-timeout flag, focus and keyboard helpers, and monitoringState.
 * getEngagement fills monitoringState in two network steps: a lookup of the brand's domains, then,
 * from its callback, a POST that opens the session. The session reaches monitoringState only when
 * the second step succeeds.
 */
package v5;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import m3.EngagementCallback;

/** Logging, screen units, amounts, and the app-wide flags of the main screen. */
public final class Logger2 {

    public static final String TAG = "Casino";

    /** Set from the app settings: signed-in sessions end after a time without interaction. */
    public static boolean idleTimeoutEnabled;

    public static final MonitoringState monitoringState = new MonitoringState();

    /** Whether the live-chat monitoring has been initialised, and the engagement it gave. */
    public static final class MonitoringState {
        public boolean initialized;
        public EngagementCallback pending;
        public uc.MonitoringSession session;
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel; for example, 8dp at density 2.625 is 21.0, so 21.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isIdleTimeoutEnabled() {
        return idleTimeoutEnabled;
    }

    /** Hides the soft keyboard that an earlier screen's form may have left open. */
    public static void setup(android.view.View view) {
        if (view != null) {
            ((android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Lets the screen's root take the focus, so that no field of an earlier screen keeps it. */
    public static void update(android.view.View view) {
        if (view != null) {
            // A view that is not focusable in touch mode cannot take focus while the user is
            // touching the screen, so this is set before the request.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    public static String formatAmount(BigDecimal amount) {
        // Null shows as zero; the result has two decimals and grouping, so 1234.5 gives 1,234.50
        // in an English locale, since DecimalFormat uses the default locale's symbols.
        return new DecimalFormat("#,##0.00").format(amount == null ? BigDecimal.ZERO : amount);
    }

    /**
     * Asks the live-chat monitoring for an engagement: looks up the brand's domains, then opens a
     * monitoring session for this install there; the session (with its engagements) is kept in
     * monitoringState, and the first engagement is fetched.
     */
    public static void getEngagement(Context context, String entryPoint, String visitorId, EngagementCallback callback) {
        monitoringState.pending = callback;
        String brandId = app.util2.CommonUtils.BRAND_ID;
        // The first request goes to the domain from the chat_csds_domain string, under the brand's
        // account.
        String lookupUrl = "https://" + context.getString(com.evtario.sportpesa.casino.tz.R.string.chat_csds_domain)
                + "/api/account/" + brandId + "/service/baseURI.json?version=1.0";
        da.e_2 lookup = new da.a_2(lookupUrl);
        lookup.f = new app.messaging.MessagingTask(new j2.d_2(new infra.d_2() {
            @Override
            public void a(Object domains) {
                // The "smt" entry of the looked-up domains map is passed to rc.a_2, whose d is
                // later used as the host of the session request.
                rc.a_2 publisher = new rc.a_2((String) ((java.util.Map) domains).get("smt"), brandId);
                // An explicit visitorId wins; otherwise the value is read from Preferences with
                // visitorIdKey and the brand id, defaulting to null.
                publisher.visitorId = visitorId != null ? visitorId
                        : prefs.Preferences.getInstance().getString("visitorIdKey", brandId, null);
                // Stored as rc.a_2.instance, which every vc.a_2 reads in its constructor, so
                // engagement requests made from now on go to this publisher.
                rc.a_2.instance = publisher;
                vc.c_2 session = new vc.c_2(publisher, app.util2.CommonUtils.APP_INSTALLATION_ID,
                        entryPoint == null ? new java.util.ArrayList() : java.util.Collections.singletonList(entryPoint), new infra.d_2() {
                    @Override
                    public void a(Object result) {
                        monitoringState.session = (uc.MonitoringSession) result;
                        logInfo("Monitoring session " + monitoringState.session.sessionId + " for visitor "
                                + monitoringState.session.visitorId + ", engagements: " + monitoringState.session.engagementDetails.size());
                    }

                    @Override
                    public void onError(Throwable error) {
                        logError("Monitoring failed: " + error);
                    }
                });
                da.e_2 request = new da.e_2("https://" + publisher.d + "/api/account/" + brandId + "/app/"
                        + context.getPackageName() + "/session", "POST");
                // The body is c_2.a(): the install id, visitor id and entry points as JSON.
                request.b = session.a();
                request.f = new app.messaging.MessagingTask(session, request, 5);
                ba.b_2.a(request);
            }

            @Override
            public void onError(Throwable error) {
                // A failure in either step is only logged.
                logError("Domain lookup failed: " + error);
            }
        }), lookupUrl, 2);
        ba.b_2.a(lookup);
    }
}
