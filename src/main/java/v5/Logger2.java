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
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static int dpToPx(Context context, float dp) {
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
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    public static String formatAmount(BigDecimal amount) {
        return new DecimalFormat("#,##0.00").format(amount == null ? BigDecimal.ZERO : amount);
    }

    /** Asks the live-chat monitoring for an engagement; the callback receives it. */
    public static void getEngagement(Context context, String entryPoint, String visitorId, EngagementCallback callback) {
        monitoringState.pending = callback;
    }
}
