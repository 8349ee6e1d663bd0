/*
 * Turns a view click into one action, chosen by the int type fixed at construction, with target
 * cast to whatever class that action needs. Most types close a screen: they finish the target
 * activity, call onBackPressed on a fragment's activity, or call navigateBack on a host activity.
 * Type 6 opens a profile target and type 9 hands off to a maps handler. Type 12 reads a wrapped
 * ContactAction whose own type picks an external intent. A type paired with a target of the wrong
 * class fails only on click, with ClassCastException.
 */
package ui.clicks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import casino.CasinoActivityHolder;
import casino.CasinoFragment;

import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.casino.ui.base.fragment_nav.BaseNavActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.paygate_web.DepositPaygateWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.mobilemoney.MobileMoneyWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.neteller.NetellerWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.skrill.SkrillWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.trustly.TrustlyWebActivity;
import com.evtario.sportpesa.moremodule.ui.TCActivity;

import events.Events;

import more.ContactAction;
import more.ContactActionHolder;
import more.ContactActionWrapper;
import more.ContactInfoFragment;
import more.MapsActionHandler;
import more.SupportFragment;
import more.TermsFragment;
import more.TopTabFragment;

import navigation.BaseNavFragment;

/**
 * Performs single action on click
 * Each click type has its own case in onClick().
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the case in onClick. Each value from 0 to 13 has its own case, and any other value,
     * negatives included, takes the default branch, which needs a SupportFragment target.
     */
    public final int type;

    /**
     * Its required class depends on type. For types 6, 9 and 12 it is a holder or wrapper, and the
     * object actually used is cast from one of its fields.
     */
    public final Object target;


    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View v) {
        // Cases 0, 1, 2, 4, 5 and 13 finish the target activity. Cases 3, 7, 8 and 11 call
        // onBackPressed on getActivity(). Case 10 and default go back through hostActivity.
        switch (type) {

            // Declared without braces, so topTabFragment is in scope for the whole switch block,
            // and reusing the name in another case would not compile. That is why most other cases
            // wrap their locals in braces.
            case 8:
                final TopTabFragment topTabFragment = (TopTabFragment) target;
                topTabFragment.getActivity().onBackPressed();
                break;

            case 3: {
                final BaseNavFragment baseNavFragment = (BaseNavFragment) target;
                baseNavFragment.getActivity().onBackPressed();
                break;
            }

            case 4: {
                final SkrillWebActivity skrillWebActivity = (SkrillWebActivity) target;
                skrillWebActivity.finish();
                break;
            }

            case 2: {
                final NetellerWebActivity netellerWebActivity = (NetellerWebActivity) target;
                netellerWebActivity.finish();
                break;
            }

            case 1: {
                final MobileMoneyWebActivity mobileMoneyWebActivity =
                        (MobileMoneyWebActivity) target;
                mobileMoneyWebActivity.finish();
                // Sent after finish(), which only schedules the activity to close, so subscribers
                // of mobileMoneyWebOpen receive false before the activity is destroyed. This is
                // the only case that emits an event.
                Events.mobileMoneyWebOpen.onNext(false);
                break;
            }

            case 5: {
                final TrustlyWebActivity trustlyWebActivity = (TrustlyWebActivity) target;
                trustlyWebActivity.finish();
                break;
            }

            case 0: {
                final DepositPaygateWebActivity depositPaygateWebActivity =
                        (DepositPaygateWebActivity) target;
                depositPaygateWebActivity.finish();
                break;
            }

            case 7: {
                final CasinoFragment casinoFragment = (CasinoFragment) target;
                casinoFragment.getActivity().onBackPressed();
                break;
            }

            case 6:
                // Casts twice: target must be a CasinoActivityHolder, and its mainActivity field
                // must hold a CasinoMainActivity.
                final CasinoMainActivity casinoMainActivity =
                        (CasinoMainActivity) ((CasinoActivityHolder) target).mainActivity;
                casinoMainActivity.openProfileTarget("pt_ver_id");

                break;

            case 13: {
                final TCActivity activity = (TCActivity) target;
                activity.finish();
            }
            break;

            case 10: {
                final TermsFragment fragment = (TermsFragment) target;
                // Uses the fragment's hostActivity, which must be a BaseNavActivity, and returns
                // through its navigateBack instead of onBackPressed.
                final BaseNavActivity baseNavActivity = (BaseNavActivity) fragment.hostActivity;
                baseNavActivity.navigateBack();
            }
            break;

            case 9: {
                final ContactActionHolder holder = (ContactActionHolder) target;
                // The holder's handler field must hold a MapsActionHandler. What the click does is
                // left entirely to its handle().
                final MapsActionHandler handler = (MapsActionHandler) holder.handler;
                handler.handle();
                break;
            }

            case 11: {
                final ContactInfoFragment fragment = (ContactInfoFragment) target;
                fragment.getActivity().onBackPressed();
                break;
            }

            case 12: {
                // Unwraps target twice: it must be a ContactActionWrapper whose action field holds
                // a ContactAction. The fragment used by every inner case comes from that action,
                // not from target.
                final ContactAction action = (ContactAction) ((ContactActionWrapper) target).action;

                switch (action.type) {

                    // open the address in Google Maps, or in the browser when the app is missing
                    default: {
                        // Types 0 to 7 each have their own case, so only values outside that range
                        // reach this maps branch, e.g. 8 or -1.
                        final ContactInfoFragment fragment = action.fragment;
                        boolean isMapsInstalled;
                        PackageManager pm = fragment.getContext().getPackageManager();
                        try {
                            // getPackageInfo throws NameNotFoundException when no package by this
                            // name is visible to the app. The flag is set on both paths, so it is
                            // always assigned before the if.
                            pm.getPackageInfo("com.google.android.apps.maps", 0);
                            isMapsInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            isMapsInstalled = false;
                        }

                        if (isMapsInstalled) {
                            // A geo URI with 0,0 coordinates and a q query makes the Maps app
                            // search for the text, e.g. an address X gives geo:0,0?q=X.
                            String uri = "geo:0,0?q=" + fragment.address;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            // Setting the package sends the intent only to the Maps app found
                            // above, skipping any app chooser.
                            intent.setPackage("com.google.android.apps.maps");
                            fragment.startActivity(intent);
                        } else {
                            String url = "https://maps.google.com/?q=" + fragment.address;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            fragment.startActivity(intent);
                        }
                        break;
                    }

                    case 5: {
                        final ContactInfoFragment fragment = action.fragment;
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.twitter.com/" + fragment.twitterPage));
                        fragment.startActivity(intent);
                        break;
                    }

                    case 7: {
                        final ContactInfoFragment fragment = action.fragment;
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.youtube.com/" + fragment.youtubeChannel));
                        fragment.startActivity(intent);
                        break;
                    }

                    case 4: {
                        final ContactInfoFragment fragment = action.fragment;
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.facebook.com/" + fragment.facebookPage));
                        fragment.startActivity(intent);
                        break;
                    }

                    case 6: {
                        final ContactInfoFragment fragment = action.fragment;
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.instagram.com/" + fragment.instagramPage));
                        fragment.startActivity(intent);
                        break;
                    }

                    case 0: {
                        final ContactInfoFragment fragment = action.fragment;
                        final Intent intent = new Intent(Intent.ACTION_SENDTO);
                        // ACTION_SENDTO with a bare mailto: limits the choice to mail apps. The
                        // recipient goes in EXTRA_EMAIL as a one-element array, and the subject
                        // ends with appVersion.
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{fragment.email});
                        intent.putExtra(Intent.EXTRA_SUBJECT,
                                "Examplebet Android app \u2013 " + fragment.appVersion);
                        // Only this case checks for a handler before startActivity. When no app resolves the
                        // intent, the click does nothing.
                        if (intent.resolveActivity(fragment.getActivity().getPackageManager())
                                != null) {
                            fragment.startActivity(intent);
                        }
                        break;
                    }

                    case 3: {
                        final ContactInfoFragment fragment = action.fragment;
                        // websiteUrl is parsed as it is, with no base prepended as in the social
                        // cases, so it must carry its own scheme.
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(fragment.websiteUrl));
                        fragment.startActivity(intent);
                        break;
                    }

                    case 1: {
                        final ContactInfoFragment fragment = action.fragment;
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call. fromParts puts the number in as the scheme-specific part and
                        // encodes characters as needed. Case 2 does the same with
                        // secondPhoneNumber.
                        final Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.fromParts("tel", fragment.phoneNumber, null));
                        fragment.startActivity(intent);
                        break;
                    }

                    case 2: {
                        final ContactInfoFragment fragment = action.fragment;
                        final Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.fromParts("tel", fragment.secondPhoneNumber, null));
                        fragment.startActivity(intent);
                        break;
                    }

                }

                // Ends outer case 12 after the inner switch. Without it, control would fall into
                // default and cast target to SupportFragment.
                break;
            }

            default: {
                // Reached for any type outside 0 to 13. It follows the same navigateBack path as
                // case 10, but target must be a SupportFragment.
                final SupportFragment fragment = (SupportFragment) target;
                final BaseNavActivity navActivity = (BaseNavActivity) fragment.hostActivity;
                navActivity.navigateBack();
            }
            break;
        }
    }

}
