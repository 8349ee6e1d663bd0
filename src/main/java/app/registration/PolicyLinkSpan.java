/*
 * Opens a policy page for one of the links in the registration terms text. The kind indexes both
 * URLS and TITLES, so it must lie between 0 and 4.
 */
package app.registration;

import android.view.View;
import android.text.style.ClickableSpan;

import com.evtario.sportpesa.casino.tz.R;

import pages.WebContentFragment;

/**
 * A link of the registration terms text: 0 the terms and conditions, 1 the privacy policy, 2 the
 * cookie policy, 3 the privacy policy, 4 the partners' privacy policy. A click opens the page over
 * the registration steps; back closes it.
 */
public final class PolicyLinkSpan extends ClickableSpan {

    /**
     * Both arrays follow the kind order and must stay the same length. Kinds 1 and 3 share the
     * privacy address but use different titles.
     */
    public static final int[] URLS = {R.string.reg_url_terms, R.string.reg_url_privacy,
            R.string.reg_url_cookies, R.string.reg_url_privacy, R.string.reg_url_partners_privacy};
    public static final int[] TITLES = {R.string.privacy_policy_age2, R.string.privacy_policy_age4,
            R.string.pp_cookie, R.string.reg_privacy_policy, R.string.reg_privacy_policy};

    public final RegistrationTcFragment fragment;
    public final int kind;

    public PolicyLinkSpan(RegistrationTcFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        // add, rather than replace, keeps the registration step alive underneath, and the
        // back-stack entry is what lets back remove the page.
        fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.reg_container, WebContentFragment.newInstance(fragment.getString(URLS[kind]),
                        fragment.getString(TITLES[kind])))
                .addToBackStack(null)
                .commit();
    }
}
