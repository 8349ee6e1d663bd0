/*
 * Logs an analytics event when the terms checkbox becomes checked, tagged with the step name the
 * listener was built with.
 */
package app.registration;

import android.os.Bundle;
import android.widget.CompoundButton;

import analytics.AnalyticsTracker;
import di.AnalyticsModule;

/** Ticking the terms box logs "register_accept_terms" with the step it was ticked on. */
public final class TermsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final RegistrationTcFragment fragment;
    public final String stepTag;

    public TermsCheckedChangeListener(RegistrationTcFragment fragment, String stepTag) {
        this.fragment = fragment;
        this.stepTag = stepTag;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecking logs nothing, while each new check logs the event again.
        if (checked) {
            Bundle bundle = new Bundle();
            // "from_page" lets the event show which registration step the box was ticked on.
            bundle.putString("from_page", stepTag);
            ((AnalyticsTracker) ActionDispatcher.forTarget(new AnalyticsModule(fragment.requireContext()))
                    .get()).logEvent("register_accept_terms", bundle);
        }
    }
}
