package app.lanmetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;


import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.astropay.AstropayWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.deposit.paygate_web.DepositPaygateWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.mobilemoney.MobileMoneyWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.neteller.NetellerWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.skrill.SkrillWebActivity;
import com.evtario.sportpesa.fundsmodule.ui.funds.trustly.TrustlyWebActivity;
import com.evtario.sportpesa.moremodule.ui.TCActivity;
import com.wdullaer.materialdatetimepicker.time.e_2;

import permissiondialog.PermissionDialog;

import events.Events;

import ie.imobile.extremepush.api.model.Message;
import ie.imobile.extremepush.ui.InboxActivity;

import java.util.Iterator;

import logging.Logger2;

import logs.TagLogger;

import app.messaging.MessagingTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PreferenceWriter;

import app.push.PushHandler;

import res.CommonStringResources;

import more.SupportFragment;

import connection.XPushService;

/**
 * {@link WebViewClient} shared by several screens; {@code kind} selects the screen
 * that {@code reference} belongs to and with it the handling of page and URL events.
 */
public final class ObjectWebViewClient extends WebViewClient {

    /**
     * Read by every callback. Each branch casts reference without checking, so kind must match its
     * runtime type or the first callback throws ClassCastException.
     */
    public int kind;
    public final Object reference;

    public ObjectWebViewClient(Object reference, int kind) {
        this.kind = kind;
        this.reference = reference;
    }

    /**
     * Kind 10 has no numbered case in shouldOverrideUrlLoading or onReceivedSslError, so inbox
     * screens take the default branch there. onPageFinished has an explicit case 10.
     */
    public ObjectWebViewClient(InboxActivity reference) {
        this(reference, 10);
    }

    /**
     * Returns true when this code has dealt with the URL itself by loading it, starting an intent
     * or dropping it. Returns false to let the WebView load it normally. Only the inbox branch can
     * fall through to the superclass call at the end.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (kind) {
            case 0:
                // The .pdf test uses contains and runs before the http test. A URL with .pdf
                // anywhere, even before a query string, therefore opens in the Google Docs
                // embedded viewer, with the original URL percent-encoded as its url parameter.
                if (url != null && url.contains(".pdf")) {
                    webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
                } else if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // Loading explicitly and returning true keeps http and https navigation inside
                    // this WebView.
                    webView.loadUrl(url);
                } else if (url != null && url.startsWith("mailto:")) {
                    // replace strips every occurrence of the prefix, and the rest becomes the
                    // scheme-specific part of a new mailto Uri. The chooser is started from the
                    // WebView's own context, so the user picks the email app.
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", url.replace("mailto:", ""), null));
                    String subject = "Users App";
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    webView.getContext().startActivity(Intent.createChooser(mailIntent, "Send email..."));
                } else {
                    // A null URL or any other scheme is left to the WebView.
                    return false;
                }
                return true;
            case 1:
                // Same routing as kind 0, except that plain http and https links reach the empty
                // branch and then return true. The navigation is cancelled and the current page
                // stays.
                if (url != null && url.contains(".pdf")) {
                    webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
                } else if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // other web links are not opened
                } else if (url != null && url.startsWith("mailto:")) {
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", url.replace("mailto:", ""), null));
                    String subject = "Users App";
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    webView.getContext().startActivity(Intent.createChooser(mailIntent, "Send email..."));
                } else {
                    return false;
                }
                return true;
            case 2:
                // Non-web schemes and null go to the WebView by returning false. This is the same
                // in kinds 2 to 8.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // AUTHORISED finishes the activity, publishes true and returns false so the
                    // WebView loads the return URL itself. PENDING-ASTROPAY also finishes and
                    // publishes true, but then falls through to the explicit load below.
                    if (url.contains("authResult=AUTHORISED")) {
                        AstropayWebActivity activity = (AstropayWebActivity) reference;
                        activity.finish();
                        Events.astropayResult.onNext(true);
                        return false;
                    } else if (url.contains("authResult=PENDING-ASTROPAY")) {
                        AstropayWebActivity activity = (AstropayWebActivity) reference;
                        activity.finish();
                        Events.astropayResult.onNext(true);
                    }
                    webView.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            case 3:
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    DepositPaygateWebActivity paygateActivity = (DepositPaygateWebActivity) reference;
                    // Markers count only on URLs containing the activity's link, and with link
                    // null no marker is checked. Example: a URL containing link and COMPLETED
                    // finishes the activity and publishes true, one containing EXCEPTION publishes
                    // false, and any other URL just loads.
                    if (paygateActivity.link != null && url.contains(paygateActivity.link)) {
                        if (url.contains("COMPLETED")) {
                            DepositPaygateWebActivity activity = (DepositPaygateWebActivity) reference;
                            activity.finish();
                            Events.paygateResult.onNext(true);
                        } else if (url.contains("EXCEPTION")) {
                            DepositPaygateWebActivity activity = (DepositPaygateWebActivity) reference;
                            activity.finish();
                            Events.paygateResult.onNext(false);
                        }
                    }
                    DepositPaygateWebActivity depositPaygateWebActivity = (DepositPaygateWebActivity) reference;
                    // Every web URL, including one that has just finished the activity, is loaded
                    // with the activity's headers, so they accompany each navigation.
                    webView.loadUrl(url, depositPaygateWebActivity.headers);
                    return true;
                } else {
                    return false;
                }
            case 4:
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // The markers are plain substring tests on the whole URL, so success or
                    // cancelled anywhere in the path or query triggers them. A success match
                    // finishes the activity, publishes true and hands the load to the WebView.
                    if (url.contains("success")) {
                        MobileMoneyWebActivity activity = (MobileMoneyWebActivity) reference;
                        activity.finish();
                        Events.mobileMoneyResult.onNext(true);
                        return false;
                    } else if (url.contains("cancelled")) {
                        MobileMoneyWebActivity activity = (MobileMoneyWebActivity) reference;
                        activity.finish();
                        Events.mobileMoneyResult.onNext(false);
                    }
                    webView.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            case 5:
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // Every Neteller web URL is logged before it is inspected.
                    Logger2.log("neteller url: " + url);
                    // Same pattern as kinds 2 and 4. AUTHORISED finishes the activity with true
                    // and returns false. CANCELLED finishes it with false and still loads the URL
                    // explicitly.
                    if (url.contains("authResult=AUTHORISED")) {
                        NetellerWebActivity activity = (NetellerWebActivity) reference;
                        activity.finish();
                        Events.netellerResult.onNext(true);
                        return false;
                    } else if (url.contains("authResult=CANCELLED")) {
                        NetellerWebActivity activity = (NetellerWebActivity) reference;
                        activity.finish();
                        Events.netellerResult.onNext(false);
                    }
                    webView.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            case 6:
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // Skrill follows the same AUTHORISED and CANCELLED handling as Neteller,
                    // publishing on Events.skrillResult.
                    if (url.contains("authResult=AUTHORISED")) {
                        SkrillWebActivity activity = (SkrillWebActivity) reference;
                        activity.finish();
                        Events.skrillResult.onNext(true);
                        return false;
                    } else if (url.contains("authResult=CANCELLED")) {
                        SkrillWebActivity activity = (SkrillWebActivity) reference;
                        activity.finish();
                        Events.skrillResult.onNext(false);
                    }
                    webView.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            case 7:
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // Trustly follows the same AUTHORISED and CANCELLED handling, publishing on
                    // Events.trustlyResult.
                    if (url.contains("authResult=AUTHORISED")) {
                        TrustlyWebActivity activity = (TrustlyWebActivity) reference;
                        activity.finish();
                        Events.trustlyResult.onNext(true);
                        return false;
                    } else if (url.contains("authResult=CANCELLED")) {
                        TrustlyWebActivity activity = (TrustlyWebActivity) reference;
                        activity.finish();
                        Events.trustlyResult.onNext(false);
                    }
                    webView.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            case 8:
                // Kind 8 only keeps web links inside this WebView.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    webView.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            case 9:
                // The order of the tests matters: .pdf, then .apk or .aab, then http(s). An https
                // link to an .apk therefore leaves the app as an ACTION_VIEW intent instead of
                // loading in place.
                if (url != null && url.contains(".pdf")) {
                    webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
                } else if (url != null && (url.contains(".apk") || url.contains(".aab"))) {
                    webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    webView.loadUrl(url);
                } else if (url != null && url.startsWith("mailto:")) {
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", url.replace("mailto:", ""), null));
                    String subject = "PNL Users App";
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    webView.getContext().startActivity(Intent.createChooser(mailIntent, "Send email..."));
                } else {
                    return false;
                }
                return true;
            default:
                // A null or empty URL skips the inbox handling and ends at the superclass call.
                // Every marker is matched with contains, so it may appear anywhere in the URL.
                if (!TextUtils.isEmpty(url)) {
                    TagLogger.d("InboxActivity", url);
                    Uri uri = Uri.parse(url);

                    if (url.contains("inbox://close")) {
                        // Close is handed entirely to InboxActivity.a and reported as handled.
                        InboxActivity.a((InboxActivity) reference);
                        return true;
                    } else if (url.contains("inbox://action")) {

                        JSONObject jsonObject = null;
                        JSONObject payload = null;
                        try {
                            // The message parameter must hold a JSON object. Its id goes to i,
                            // every other key is copied as a string into payload, and payload's
                            // text is stored in o. Example: message {"id":"7","k":"v"} leaves i as
                            // 7 and o as {"k":"v"}. A JSONException stops the copy and leaves i
                            // and o at their earlier values.
                            jsonObject = new JSONObject(uri.getQueryParameter("message"));
                            payload = new JSONObject();
                            ((InboxActivity) reference).i = jsonObject.getString("id");
                            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                                String key = (String) iterator.next();
                                if (key.equals("id")) {
                                    ((InboxActivity) reference).i = jsonObject.getString("id");
                                } else {
                                    payload.put(key, jsonObject.getString(key));
                                }
                            }

                            ((InboxActivity) reference).o = payload.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // With an um parameter, u is stored in l when um equals inapp and in j
                        // otherwise, and the other field keeps its earlier value. Without um, l
                        // and j come from the separate inapp and url parameters. Example:
                        // um=inapp&u=X sets l to X.
                        if (uri.getQueryParameter("um") != null) {
                            if (uri.getQueryParameter("um").equals("inapp"))
                                ((InboxActivity) reference).l = uri.getQueryParameter("u");
                            else ((InboxActivity) reference).j = uri.getQueryParameter("u");
                        } else {
                            ((InboxActivity) reference).l = uri.getQueryParameter("inapp");
                            ((InboxActivity) reference).j = uri.getQueryParameter("url");
                        }

                        ((InboxActivity) reference).k = uri.getQueryParameter("deeplink");


                        ((InboxActivity) reference).m = uri.getQueryParameter("button");
                        ((InboxActivity) reference).n = Message.OPEN;

                        // With neither j nor l set, the message is only reported as opened under
                        // id i, when i is non-empty. The template's Inbox.close is then run by
                        // JavaScript when o is set and j is null.
                        if (TextUtils.isEmpty(((InboxActivity) reference).j) && TextUtils.isEmpty(((InboxActivity) reference).l)) {
                            // report open
                            if (!TextUtils.isEmpty(((InboxActivity) reference).i))
                                XPushService.getInstance().reportOpen(((InboxActivity) reference).getApplicationContext(), ((InboxActivity) reference).i, null, 1, null);

                            if (((InboxActivity) reference).o != null && ((InboxActivity) reference).j == null) {
                                ((InboxActivity) reference).b.loadUrl("javascript: try { var result = Inbox.close(); } catch (err) { InboxJavaCallback.messageFail(err.message); }");
                            }

                        } else {
                            // Otherwise every collected field, plus the flag
                            // new_intent_from_inbox, is put on the static intent q.
                            InboxActivity.q.putExtra("id", ((InboxActivity) reference).i);
                            InboxActivity.q.putExtra("url", ((InboxActivity) reference).j);
                            InboxActivity.q.putExtra("deeplink", ((InboxActivity) reference).k);
                            InboxActivity.q.putExtra("inapp", ((InboxActivity) reference).l);
                            InboxActivity.q.putExtra("button", ((InboxActivity) reference).m);
                            InboxActivity.q.putExtra("open", ((InboxActivity) reference).n);
                            InboxActivity.q.putExtra("payload", ((InboxActivity) reference).o);
                            InboxActivity.q.putExtra("new_intent_from_inbox", true);

                            // The result goes to the parent activity when there is one, otherwise
                            // to this activity. q is then also stored in e_2.u before
                            // InboxActivity.a is called.
                            if (((InboxActivity) reference).getParent() == null) {
                                ((InboxActivity) reference).setResult(Activity.RESULT_OK, InboxActivity.q);
                            } else {
                                ((InboxActivity) reference).getParent().setResult(Activity.RESULT_OK, InboxActivity.q);
                            }
                            e_2.u = InboxActivity.q;

                            InboxActivity.a((InboxActivity) reference);
                        }

                        return true;
                    }

                    // A non-empty status is saved under SHARED_SUBSCRIPTION_STATUS in gcmlib_pref,
                    // but only when e_2.b accepts the context, and XPushService is then asked to
                    // sync. The URL is reported as handled even when status is empty.
                    if (url.contains("inbox://subscription")) {
                        String status = uri.getQueryParameter("status");
                        TagLogger.d("InboxActivity", "Subscription: " + status);
                        if (!TextUtils.isEmpty(status)) {
                            Context applicationContext = ((InboxActivity) reference).getApplicationContext();
                            if (e_2.b(applicationContext)) {
                                PreferenceWriter.putString(applicationContext, "gcmlib_pref", 0, "SHARED_SUBSCRIPTION_STATUS", status);
                            }
                            XPushService.getInstance().syncSubscription(((InboxActivity) reference).getApplicationContext());
                        }

                        return true;
                    }
                }
        }

        // Reached only from the inbox branch, for empty URLs or URLs matching none of the three
        // inbox markers.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Kinds 0, 1, 8 and 9 hide their loading indicator after the superclass runs. Kinds 2 to 7
        // get only the superclass behavior.
        switch (kind) {
            case 0:
                super.onPageFinished(webView, url);
                ((TermsContentFragment) reference).showLoading(false);
                break;
            // The OK and cancel buttons that onPageStarted hid return only once a page has
            // finished, so the dialog buttons cannot accept or decline while content loads.
            case 1:
                super.onPageFinished(webView, url);
                ((TermsDialogFragment) reference).showLoading(false);
                ((Button) ((TermsDialogFragment) reference).binding.cancelButton).setVisibility(View.VISIBLE);
                ((Button) ((TermsDialogFragment) reference).binding.okButton).setVisibility(View.VISIBLE);
                break;
            case 8:
                super.onPageFinished(webView, url);
                ((SupportFragment) reference).showLoading(false);
                break;
            case 9:
                super.onPageFinished(webView, url);
                ((TCActivity) reference).showLoading(false);
                break;
            // Runs on every finished inbox page. The message cache, read from gcmlib_pref only
            // when e_2.b accepts the context, and the device parameters in h are injected before
            // Inbox.launch is issued. The position is then requested back through
            // InboxJavaCallback and the WebView is shown. cacheData and h are spliced into the
            // scripts unchanged, so they must be valid JavaScript expressions.
            case 10: {
                Context context = ((InboxActivity) reference).getApplicationContext();
                String cacheData = "";
                if (e_2.b(context))
                    cacheData = context.getSharedPreferences("gcmlib_pref", Context.MODE_PRIVATE)
                            .getString("SHARED_INBOX_MESSAGES", "");
                if (!TextUtils.isEmpty(cacheData)) {
                    webView.loadUrl("javascript: try { Inbox.setCache(" + cacheData + "); } catch (err) { InboxJavaCallback.messageWarn(err.message); }");
                }
                //load params
                if (!TextUtils.isEmpty(((InboxActivity) reference).h))
                    webView.loadUrl("javascript: try { Inbox.setDeviceParams(" + ((InboxActivity) reference).h + "); } catch (err) { InboxJavaCallback.messageWarn(err.message); }");
                //call loaded method in template
                webView.loadUrl("javascript: try { Inbox.launch(); } catch (err) { InboxJavaCallback.messageFail(err.message); }");
                //load position
                webView.loadUrl("javascript: try { var result = Inbox.getPosition(); InboxJavaCallback.returnPosition(result); } catch (err) { InboxJavaCallback.messageWarn(err.message); }");
                //show the inbox page
                webView.setVisibility(View.VISIBLE);
                super.onPageFinished(webView, url);
                // PushHandler.initialized is reset after each inbox page finishes loading.
                PushHandler.initialized = false;
                break;
            }
            default:
                super.onPageFinished(webView, url);
                break;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Mirrors onPageFinished: kinds 0, 1, 8 and 9 show their loading state, and kind 1 also
        // hides both dialog buttons until the page is done.
        switch (kind) {
            case 0:
                super.onPageStarted(webView, url, favicon);
                ((TermsContentFragment) reference).showLoading(true);
                break;
            case 1:
                super.onPageStarted(webView, url, favicon);
                ((TermsDialogFragment) reference).showLoading(true);
                ((Button) ((TermsDialogFragment) reference).binding.cancelButton).setVisibility(View.GONE);
                ((Button) ((TermsDialogFragment) reference).binding.okButton).setVisibility(View.GONE);
                break;
            case 8:
                super.onPageStarted(webView, url, favicon);
                ((SupportFragment) reference).showLoading(true);
                break;
            case 9:
                super.onPageStarted(webView, url, favicon);
                ((TCActivity) reference).showLoading(true);
                break;
            default:
                super.onPageStarted(webView, url, favicon);
                break;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Kind 1 asks the user through a PermissionDialog and kind 9 hands the error to
        // TCActivity. Every other kind uses the superclass default, which cancels the load.
        switch (kind) {
            case 1:
                TermsDialogFragment fragment = (TermsDialogFragment) this.reference;
                // The SslErrorHandler is held only inside this kind 1 MessagingTask. That task is
                // wrapped again with the fragment to become the dialog's listener, and the handler
                // is never called directly here.
                MessagingTask messagingTask = new MessagingTask(this, handler, 1, null);
                String title = fragment.getResources().getString(CommonStringResources.ssl_title);
                String primaryError = fragment.getResources().getString(CommonStringResources.ssl_untrusted);
                String expiredError = fragment.getResources().getString(CommonStringResources.ssl_expired);
                String idMismatchError = fragment.getResources().getString(CommonStringResources.ssl_idmismatch);
                String notYetValidError = fragment.getResources().getString(CommonStringResources.ssl_not_valid);
                String doYouWantToContinue = fragment.getResources().getString(CommonStringResources.do_u_wanna_continue);
                String btnContinue = fragment.getResources().getString(CommonStringResources.label_continue);
                String btnCancel = fragment.getResources().getString(CommonStringResources.label_cancel);
                PermissionDialog dialog = new PermissionDialog(fragment.getContext());
                // The message starts as the untrusted text and is swapped for the text matching
                // the error code. Example: SSL_EXPIRED gives the title, a space and the expired
                // text. An unlisted code leaves only the title and a trailing space.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        break;
                    case SslError.SSL_EXPIRED:
                        primaryError = expiredError;
                        break;
                    case SslError.SSL_IDMISMATCH:
                        primaryError = idMismatchError;
                        break;
                    case SslError.SSL_NOTYETVALID:
                        primaryError = notYetValidError;
                        break;
                    default:
                        primaryError = "";
                        break;
                }
                String errorMessage = title + " " + primaryError;
                dialog.show(errorMessage, doYouWantToContinue, btnContinue, btnCancel, true, false);
                // The listener is assigned after show has been called, wrapping the kind 1 task
                // together with the fragment under kind 4.
                dialog.listener = new MessagingTask(fragment, messagingTask, 4, null);
                break;
            case 9:
                SslError finalError = error;
                ((TCActivity) reference).showSslErrorDialog(finalError, new MessagingTask(this, handler, 11, null));
                break;
            default:
                super.onReceivedSslError(view, handler, error);
                break;
        }
    }
}
