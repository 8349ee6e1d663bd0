/*
 * Acts as one callback object whose behavior is chosen by the integer type, with target holding
 * the object that type expects: for network tasks, 0 feeds a CsatHostListener, 1 a
 * ConnectorsFetcherTask, 2 a ConfigurationFetcherTask, 3 a CsdsTask, 4 a SiteSettingsFetcherTask,
 * 5 an UpdateConversationFieldTask and any other value a QueryMessagesTask. onSuccess either
 * handles a result inline or hands string bodies to handleResponse, and onError either handles a
 * failure inline or routes it to handleFailure, so the same type value picks the branch at each
 * step. Other methods give target another meaning: a MessagingController, an AmsEnterMessage input
 * view, or a ViewGroup, Iterable or array for iterator. A caller must pair type and target to suit
 * the method it will call, because a mismatch shows up as a ClassCastException at the first cast.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.Toast;

import accounts.AccountsController;
import accounts.FailureHandler;

import app.util2.CommonUtils;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import config.GlobalConfig;

import connection.ConnectionParamsCache;

import csds.CsdsOverride;

import events.EventManagerClient;

import infra.FailureCallback;
import infra.Infra;
import infra.ResultCallback;

import inputres.InputStrings;

import logging.Logger2;

import lptag.LptagResponse;

import messaging.MessagingController;
import messaging.RequestType;
import messaging.TaskError;
import messaging.TaskType;

import model.Account;
import model.MessagesResponse;

import res.Dimens;
import res.Strings;
import res.Styles;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import prefs.Preferences;

import strings.MessageBuilder;

import app.util.AppUtils;

import views.ChildViewIterator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three interfaces so one instance can be registered as a success callback, a failure
 * callback or a lazily walked sequence; every interface method dispatches on type.
 */
public final class MultiTaskCallback implements ResultCallback, FailureCallback, Sequence {
    // Selects which task (or view/sequence source) this callback serves
    public final int type;
    /**
     * Untyped receiver of every dispatch; each branch casts it to the class its type expects, and
     * since the field is not final it can be reassigned after construction.
     */
    public Object target;

    /**
     * Stores the pair without checking that target matches type; a mismatch surfaces only when a
     * method later casts target.
     */
    public MultiTaskCallback(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Turns an exception into the owning task's callback. For types 0, 2, 3 and 4, an
     * SSLPeerUnverifiedException becomes an INVALID_CERTIFICATE error. Other exceptions become a
     * CSDS error for types 0 and 3, but a plain onTaskSuccess for types 2 and 4. Type 1 delegates
     * to ConnectorsFetcherTask.handleError. Any other type tells the QueryMessagesTask listener,
     * if one is set, that QUERY_MESSAGES failed.
     */
    public void handleFailure(final Exception ex) {
        // TaskType and TaskError always travel as a pair; both pairs are read once here because
        // several branches below reuse them.
        TaskError csds = TaskError.CSDS;
        TaskType csds2 = TaskType.CSDS;
        TaskError invalid_CERTIFICATE = TaskError.INVALID_CERTIFICATE;
        TaskType invalid_CERTIFICATE2 = TaskType.INVALID_CERTIFICATE;
        switch (this.type) {
            case 0:
                // Only type 0 records its task time on failure; the other branches report without
                // a timing log.
                CommonUtils.logLptagTaskTime();
                // A peer whose certificate could not be verified raises
                // SSLPeerUnverifiedException, and that is the only exception given the
                // INVALID_CERTIFICATE code.
                if (ex instanceof SSLPeerUnverifiedException) {
                    ((CsatHostListener) this.target).callback.onTaskError(invalid_CERTIFICATE2, invalid_CERTIFICATE, ex);
                } else {
                    ((CsatHostListener) this.target).callback.onTaskError(csds2, csds, ex);
                }
                return;
            case 1:
                ConnectorsFetcherTask.handleError((ConnectorsFetcherTask) this.target, ex);
                return;
            case 2:
                // For the configuration fetch, any non-certificate failure is reported through
                // onTaskSuccess, so the caller sees the task as complete even though nothing was
                // fetched.
                if (ex instanceof SSLPeerUnverifiedException) {
                    ((ConfigurationFetcherTask) this.target).callback.onTaskError(invalid_CERTIFICATE2, invalid_CERTIFICATE, ex);
                } else {
                    ((ConfigurationFetcherTask) this.target).callback.onTaskSuccess();
                }
                return;
            case 3:
                if (ex instanceof SSLPeerUnverifiedException) {
                    ((CsdsTask) this.target).callback.onTaskError(invalid_CERTIFICATE2, invalid_CERTIFICATE, ex);
                } else {
                    ((CsdsTask) this.target).callback.onTaskError(csds2, csds, ex);
                }
                return;
            case 4:
                // Same rule as type 2: only a certificate failure is an error, and anything else
                // counts as success for the site settings fetch.
                if (ex instanceof SSLPeerUnverifiedException) {
                    ((SiteSettingsFetcherTask) this.target).callback.onTaskError(invalid_CERTIFICATE2, invalid_CERTIFICATE, ex);
                } else {
                    ((SiteSettingsFetcherTask) this.target).callback.onTaskSuccess();
                }
                return;
            default: {
                // The listener may be null, in which case the failure is dropped silently; ex
                // itself is never passed on, because the listener receives a new Exception with a
                // fixed message.
                final EmptyStateListener l = ((QueryMessagesTask) this.target).listener;
                if (l != null) {
                    l.onTaskFailed(RequestType.QUERY_MESSAGES, new Exception("unexpected QueryMessages"));
                }
                return;
            }
        }
    }

    /**
     * Builds a dialog title view themed through a ContextThemeWrapper, so the title style applies
     * without changing the theme of context itself. The padding is applied to left, top and right
     * with a zero bottom, so the title sits directly on the content below. It reads no instance
     * state, so it works with any instance.
     */
    public static TextView createDialogTitle(final Context context, final int titleRes) {
        final TextView textView = new TextView(new ContextThemeWrapper(context, Styles.LpDialogWindowTitle), null, 0);
        // getDimension returns pixels as a float and the cast truncates it, so for example 16.8
        // becomes 16.
        final int padding = (int) context.getResources().getDimension(Dimens.lp_alert_dialog_padding);
        textView.setPadding(padding, padding, padding, 0);
        textView.setText(titleRes);
        return textView;
    }

    /**
     * Returns true when the action must be blocked, after showing a long toast that says why. The
     * connection check runs first, so a disconnected brand shows only the network message even if
     * the action is also disallowed. Returns false, with no toast, only when both checks pass.
     * Requires target to be a MessagingController.
     */
    public boolean checkAvailability(final String brandId, final Context context) {
        if (!((MessagingController) this.target).connectionState.isConnected(brandId)) {
            Toast.makeText(context, Strings.lp_no_network_toast_message, Toast.LENGTH_LONG).show();
            return true;
        }
        if (!((MessagingController) this.target).conversations.isActionAllowed(brandId)) {
            Toast.makeText(context, Strings.lp_no_action_not_available_toast_message, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Shows the on-demand hint only while the input view is in state 3; in any other state the
     * view is left untouched and the hint string is ignored.
     */
    public void onComposeReady(String mOnDemandHint) {
        final AmsEnterMessage amsEnterMessage = (AmsEnterMessage) this.target;
        // state is set to 4 before showHint is called, so a second call no longer finds 3 and does
        // nothing.
        if (amsEnterMessage.state == 3) {
            amsEnterMessage.state = 4;
            AmsEnterMessage.showHint(amsEnterMessage, mOnDemandHint);
        }
    }

    /**
     * Types 0 to 4 and any type other than 5 cast t to Exception and hand it to handleFailure, so
     * those branches assume t is an Exception. Type 5 is handled here. It clears the account's
     * field-update flag first. A failure whose normalized message equals the normalized known
     * error message is passed to the failure handler and then reported as success. Anything else,
     * including a null or empty message, is reported as an UPDATE_CONVERSATION_FIELD failure.
     */
    @Override
    public void onError(final Throwable t) {
        switch (this.type) {
            case 0: {
                this.handleFailure((Exception) t);
                return;
            }
            case 1: {
                this.handleFailure((Exception) t);
                return;
            }
            case 2: {
                this.handleFailure((Exception) t);
                return;
            }
            case 3: {
                this.handleFailure((Exception) t);
                return;
            }
            case 4: {
                this.handleFailure((Exception) t);
                return;
            }
            case 5: {
                Logger2.instance.error(((UpdateConversationFieldTask) this.target).tag, 356,
                        "Failed to update conversation field, response: " + t);
                final UpdateConversationFieldTask task = (UpdateConversationFieldTask) this.target;
                // The in-progress flag is cleared before the outcome is decided, so it is reset on
                // both the success and the failure path below; a missing account only skips the
                // reset.
                final Account account = task.controllers.accountsController.getAccount(task.brandId);
                final int notEmpty = 0;
                if (account != null) {
                    account.setFieldUpdateInProgress(false);
                }
                final String noMessage = null;
                String s;
                if (t != null) {
                    s = t.getMessage();
                } else {
                    s = null;
                }
                // The test passes only for a non-empty message: null or "" maps to 1, which fails
                // the == 0 check and falls through to onTaskFailed. For example, t with message ""
                // never reaches the known-error comparison.
                if ((s == null || s.length() == 0 ? 1 : notEmpty) == 0) {
                    // Both sides go through the same normalizeMessage before comparing, so the
                    // match depends on the normalized forms, not the raw strings;
                    // Intrinsics.areEqual also treats two nulls as equal.
                    final String normalized = UpdateConversationFieldTask.normalizeMessage(
                            (UpdateConversationFieldTask) this.target, t != null ? t.getMessage() : noMessage);
                    final UpdateConversationFieldTask current = (UpdateConversationFieldTask) this.target;
                    if (Intrinsics.areEqual(normalized,
                            UpdateConversationFieldTask.normalizeMessage(current, current.knownErrorMessage))) {
                        final UpdateConversationFieldTask failedTask = (UpdateConversationFieldTask) this.target;
                        // The known error still reaches the failure handler when one exists, yet
                        // the task then reports success, so its caller proceeds as if the update
                        // went through.
                        final FailureHandler handler = failedTask.controllers.failureHandler;
                        if (handler != null) {
                            handler.handleFailure(failedTask.brandId, t);
                        }
                        ((UpdateConversationFieldTask) this.target).callback.onTaskSuccess();
                        return;
                    }
                }
                ((UpdateConversationFieldTask) this.target).callback.onTaskFailed(RequestType.UPDATE_CONVERSATION_FIELD, t);
                return;
            }
            default:
                this.handleFailure((Exception) t);
                return;
        }
    }

    /**
     * Dispatches the result by type. Type 0 handles an LptagResponse and any retry, type 3 applies
     * a map of service domains, and the default reports a query-messages success. Types 1, 2, 4
     * and 5 cast o to String and delegate to handleResponse. Each cast assumes the result class
     * its task delivers.
     */
    @Override
    public void onSuccess(final Object o) {
        // Serves as the "empty" result in the brand-id check near the end of type 3, so 0 there
        // means non-empty.
        final int emptyFlag = 1;
        switch (this.type) {
            case 0: {
                final LptagResponse response = (LptagResponse) o;
                if (response != null) {
                    // A positive maxRetries means the response asks to be retried; zero or less
                    // means it carries the final auto-messages flag.
                    final int maxRetries = response.maxRetries;
                    if (maxRetries > 0) {
                        // retryCount counts attempts already made. With maxRetries 3, the task
                        // retries at counts 0, 1 and 2, and on the response seen at count 3 it
                        // gives up and reports success.
                        if (((CsatHostListener) this.target).retryCount < maxRetries) {
                            final Logger2 logger = Logger2.instance;
                            MessageBuilder.appendAndLog(MessageBuilder.newBuilder("onSuccess: Need retry. MaxRetries = ").append(response.maxRetries)
                                    .append(", current retry = ").append(((CsatHostListener) this.target).retryCount)
                                    .append(", RetryTimeout = "), response.retryTimeout, logger, "LptagTask");
                            final CsatHostListener csatHostListener = (CsatHostListener) this.target;
                            // The count is raised before the retry is posted, so the delayed run
                            // already sees the new value; retryTimeout is the delay in
                            // milliseconds that postDelayed expects.
                            csatHostListener.retryCount++;
                            csatHostListener.retryHandler.postDelayed(new androidx.activity.c_2(this, 23), response.retryTimeout);
                        } else {
                            // After the last retry the task still reports success rather than an
                            // error, and this branch writes no auto-messages setting.
                            Logger2.instance.debug("LptagTask",
                                    "Done all retries but still didn't get reply. AutoMessages is off. Return success");
                            ((CsatHostListener) this.target).callback.onTaskSuccess();
                        }
                    } else {
                        final CsatHostListener csatHostListener = (CsatHostListener) this.target;
                        // The flag is written both to the in-memory connection params and to
                        // preferences keyed by the params' brand id. When no params exist for the
                        // brand, neither is written, but success is still reported.
                        final ConnectionParamsCache params = csatHostListener.accountsController.getConnectionParams(csatHostListener.brandId);
                        if (params != null) {
                            final boolean enabled = params.autoMessagesEnabled = response.autoMessagesEnabled;
                            Preferences.getInstance().putBoolean("auto_messages_enabled_key", params.brandId, enabled);
                        }
                        Logger2.instance.debug("LptagTask",
                                MessageBuilder.newBuilder("onSuccess: Got AutoMessages feature: ").append(response.autoMessagesEnabled).toString());
                        CommonUtils.logLptagTaskTime();
                        ((CsatHostListener) this.target).callback.onTaskSuccess();
                    }
                } else {
                    // A null response is treated as the feature being absent and still ends in
                    // success.
                    Logger2.instance.debug("LptagTask", "onSuccess: No AutoMessages feature received from LPTag");
                    CommonUtils.logLptagTaskTime();
                    ((CsatHostListener) this.target).callback.onTaskSuccess();
                }
                return;
            }
            case 1:
                handleResponse((String) o);
                return;
            case 2:
                handleResponse((String) o);
                return;
            case 3: {
                // o is expected to map service names to domains; any updateDomain call that
                // returns true sets changed, which decides the outcome below.
                final HashMap hashMap = (HashMap) o;
                final CsdsTask csdsTask = (CsdsTask) this.target;
                final AccountsController accountsController = csdsTask.accountsController;
                final String brandId = csdsTask.brandId;
                final Account account = accountsController.getAccount(brandId);
                boolean changed = false;
                // With no account, nothing is applied and changed stays false, so the task ends in
                // onTaskSuccess.
                if (account == null) {
                    Logger2.instance.error("AccountsController", 354,
                            "setCSDSMap: getAccount returns null for brand with id: " + brandId);
                } else {
                    final ConnectionParamsCache params = account.connectionParams;
                    // Throws NullPointerException here if the account has no connection params,
                    // before any domain is touched or any callback fires.
                    Objects.requireNonNull(params);
                    if (hashMap == null) {
                        Logger2.instance.error("ConnectionParamsCache", 16, "updateCsdsDomains: domains received are null");
                        changed = false;
                    } else {
                        // Every updateDomain call runs even after one returns true, because each
                        // is its own statement; folding them into a single || chain would stop
                        // updating at the first change.
                        changed = params.updateDomain(hashMap, "asyncMessagingEnt", params.asyncMessagingEntDomain);
                        if (params.updateDomain(hashMap, "tokenizer", params.tokenizerDomain)) {
                            changed = true;
                        }
                        if (params.updateDomain(hashMap, "idp", params.idpDomain)) {
                            changed = true;
                        }
                        if (params.updateDomain(hashMap, "pusher", params.pusherDomain)) {
                            changed = true;
                        }
                        if (params.updateDomain(hashMap, "acCdnDomain", params.acCdnDomain)) {
                            changed = true;
                        }
                        if (params.updateDomain(hashMap, "leCdnDomain", params.leCdnDomain)) {
                            changed = true;
                        }
                        if (params.updateDomain(hashMap, "loggos", params.loggosDomain)) {
                            changed = true;
                        }
                        if (params.updateDomain(hashMap, "swift", params.swiftDomain)) {
                            changed = true;
                        }
                        if (params.updateDomain(hashMap, "msgHist", params.msgHistDomain)) {
                            changed = true;
                        }
                        if (params.updateDomain(hashMap, "eventManager", params.eventManagerDomain)) {
                            changed = true;
                        }
                        // When the global override is enabled, its listener also receives the raw
                        // map, after the cached domains have been updated.
                        final CsdsOverride csdsOverride = GlobalConfig.csdsOverride;
                        if (csdsOverride.enabled) {
                            csdsOverride.listener.onCsdsDomainsReceived(hashMap);
                        }
                    }
                    // The logging client and the event manager are reconfigured even when hashMap
                    // was null or nothing changed, using whatever domains the accounts controller
                    // now resolves for the brand.
                    final String loggosDomain = accountsController.getServiceUrl(brandId, "loggos");
                    final List pins = accountsController.getCertificatePins(brandId);
                    final Infra infra = Infra.instance;
                    infra.getLoggosClient().configure(brandId, loggosDomain, pins);
                    final EventManagerClient eventManager = infra.getEventManager();
                    final String eventManagerDomain = accountsController.getServiceUrl(brandId, "eventManager");
                    final String currentDomain = eventManager.domain;
                    // The domain is reassigned when the current one is null or empty, or when
                    // the old and new values differ. A reconnect follows only if
                    // both token and brandId are non-empty.
                    if ((currentDomain != null && currentDomain.length() != 0 ? 0 : 1) != 0
                            || !Intrinsics.areEqual(eventManager.domain, eventManagerDomain)) {
                        eventManager.domain = eventManagerDomain;
                        final String token = eventManager.token;
                        if ((token != null && token.length() != 0 ? 0 : 1) == 0) {
                            final String eventBrandId = eventManager.brandId;
                            if ((eventBrandId != null && eventBrandId.length() != 0 ? 0 : emptyFlag) == 0) {
                                eventManager.connect(eventManager.brandId, eventManager.token, eventManager.consumerId);
                            }
                        }
                    }
                }
                // A change in any domain is reported as a CSDS error rather than success, so the
                // caller learns that endpoints were replaced; an unchanged set ends in success.
                // Timing is logged on both paths.
                if (changed) {
                    Logger2.instance.debug("CsdsTask", "onSuccess: One of the CSDS values had changed. Return error");
                    CommonUtils.logCsdsTaskTime();
                    ((CsdsTask) this.target).callback.onTaskError(TaskType.CSDS, TaskError.CSDS, new Exception("New CSDS values were set."));
                } else {
                    CommonUtils.logCsdsTaskTime();
                    ((CsdsTask) this.target).callback.onTaskSuccess();
                }
                return;
            }
            case 4:
                handleResponse((String) o);
                return;
            case 5:
                handleResponse((String) o);
                return;
            default: {
                // The response contents are not read; only the listener, when set, is told that
                // the query succeeded.
                final MessagesResponse response = (MessagesResponse) o;
                final EmptyStateListener l = ((QueryMessagesTask) this.target).listener;
                if (l != null) {
                    l.onTaskSuccess();
                }
                return;
            }
        }
    }

    /**
     * Parses the string body for types 1, 2 and 4 and finishes those tasks. Any other type is
     * treated as the conversation-field update, which logs the body, clears the account's
     * in-progress flag and reports success. Types 2 and 4 both check the server's minimum version
     * with AppUtils.isSdkVersionValid and report a VERSION and INVALID_SDK_VERSION error when it
     * fails.
     */
    public void handleResponse(final String s) {
        final TaskError invalid_SDK_VERSION = TaskError.INVALID_SDK_VERSION;
        final TaskType version = TaskType.VERSION;
        switch (this.type) {
            case 1:
                Logger2.instance.info(((ConnectorsFetcherTask) this.target).tag, "Successfully got connector information: " + s);
                // A null or empty body skips parsing and goes straight to success. Any exception
                // from building the JSONArray or from parseConnectors ends in handleError instead.
                if ((s != null && s.length() != 0 ? 0 : 1) == 0) {
                    try {
                        ConnectorsFetcherTask.parseConnectors((ConnectorsFetcherTask) this.target, new JSONArray(s));
                    } catch (Exception ex) {
                        // A parse error goes to handleError only; the task does not also succeed.
                        ConnectorsFetcherTask.handleError((ConnectorsFetcherTask) this.target, ex);
                        return;
                    }
                }
                ((ConnectorsFetcherTask) this.target).callback.onTaskSuccess();
                return;
            case 2:
                // A null or empty body invokes no callback here. A JSONException or
                // NullPointerException raised anywhere in the block, including inside
                // parseConfiguration, is caught and reported as success.
                try {
                    if (!TextUtils.isEmpty(s)) {
                        final JSONObject jsonObject = new JSONObject(s);
                        ConfigurationFetcherTask.parseConfiguration((ConfigurationFetcherTask) this.target, jsonObject);
                        // getString throws JSONException when the key is missing, which the catch
                        // turns into success. parseConfiguration has already run by then, so the
                        // configuration is applied even when no version is present.
                        final String minVersion = jsonObject.getString("android_SDK_min_version");
                        final Logger2 logger = Logger2.instance;
                        logger.debug("ConfigurationFetcherTask", "onSuccess: Checking SDK version against version from lp-cdn");
                        final ConfigurationFetcherTask task = (ConfigurationFetcherTask) this.target;
                        final ConnectionParamsCache params = task.accountsController.getConnectionParams(task.brandId);
                        // The minimum version is cached on the params and in brand-keyed
                        // preferences before validation, so it is stored even when the check below
                        // fails.
                        if (params != null && minVersion != null) {
                            Preferences.getInstance().putString("le_cdn_version_key", params.brandId, minVersion);
                            params.leCdnVersion = minVersion;
                        }
                        // When the check fails, the error carries the server's version in its
                        // message; otherwise the fetch time is logged and the task succeeds.
                        if (!AppUtils.isSdkVersionValid(minVersion)) {
                            final String message = "Current SDK version is smaller than the one from the server (" + minVersion
                                    + "). SDK will not connect. Please upgrade SDK. ";
                            ((ConfigurationFetcherTask) this.target).callback.onTaskError(version, invalid_SDK_VERSION, new Exception(message));
                        } else {
                            logger.debug("ConfigurationFetcherTask", "Build version is OK");
                            CommonUtils.logConfigurationFetchTime();
                            ((ConfigurationFetcherTask) this.target).callback.onTaskSuccess();
                        }
                    }
                } catch (NullPointerException | JSONException ex) {
                    ((ConfigurationFetcherTask) this.target).callback.onTaskSuccess();
                }
                return;
            case 4:
                // As with type 2, a null or empty body invokes no callback at all.
                if (!TextUtils.isEmpty(s)) {
                    final SiteSettingsFetcherTask task = (SiteSettingsFetcherTask) this.target;
                    // minSdkVersion is reset first, so a value from an earlier response cannot
                    // trigger the version check when this response lacks that setting.
                    task.minSdkVersion = null;
                    int parsed;
                    // The labeled block lets a JSONException skip the preference writes while
                    // still reaching the version check below; parsed records whether the block ran
                    // to its end (1) or broke out (0).
                    parsing: {
                        int unmaskedMinutes;
                        try {
                            // Photo sharing defaults to true for every response, and only an
                            // explicit "false" turns it off; the other task flags keep their prior
                            // values unless their setting appears.
                            task.photoSharingEnabled = true;
                            final JSONArray jsonArray = new JSONArray(s);
                            // The value -1 is what gets saved when no unmasked-minutes setting
                            // appears in the array.
                            unmaskedMinutes = -1;
                            for (int k = 0; k < jsonArray.length(); k++) {
                                final JSONObject jsonObject = jsonArray.getJSONObject(k);
                                final String string = jsonObject.getString("id");
                                // Setting ids are compared case-insensitively, and entries whose
                                // id matches none of these branches are skipped.
                                if (string.equalsIgnoreCase("messaging.file.sharing.enabled")) {
                                    if (jsonObject.getJSONObject("propertyValue").getString("value")
                                            .equalsIgnoreCase("false")) {
                                        task.photoSharingEnabled = false;
                                        Logger2.instance.debug("SiteSettingsFetcherTask",
                                                "parseConfigurationData: photo sharing is disabled in SiteSettings");
                                    }
                                } else if (string.equalsIgnoreCase("messaging.audio.sharing.enabled")) {
                                    // Audio sharing changes only on "true" or "false" in any case;
                                    // any other value keeps the flag as it was and is still
                                    // logged.
                                    final String audioSharing = jsonObject.getJSONObject("propertyValue").getString("value");
                                    if (audioSharing.equalsIgnoreCase("false")) {
                                        task.voiceSharingEnabled = false;
                                    } else if (audioSharing.equalsIgnoreCase("true")) {
                                        task.voiceSharingEnabled = true;
                                    }
                                    Logger2.instance.debug("SiteSettingsFetcherTask",
                                            "parseConfigurationData: audio sharing is enabled in SiteSettings = " + task.voiceSharingEnabled);
                                } else if (string.equalsIgnoreCase("messaging.android.sdk.min.version")) {
                                    task.minSdkVersion = jsonObject.getJSONObject("propertyValue").getString("value");
                                    Logger2.instance.debug("SiteSettingsFetcherTask",
                                            "onSuccess: minSdkVersion from site-settings: " + task.minSdkVersion);
                                } else if (string.equalsIgnoreCase("messaging.android.sdk.analytics.enabled")) {
                                    if (jsonObject.getJSONObject("propertyValue").getString("value")
                                            .equalsIgnoreCase("false")) {
                                        task.analyticsEnabled = false;
                                        Logger2.instance.debug("SiteSettingsFetcherTask",
                                                "parseConfigurationData: sdk analytics is disabled in SiteSettings");
                                    }
                                } else if (string.equalsIgnoreCase("messaging.sdk.event.manager.domain")) {
                                    task.eventManagerDomain = jsonObject.getJSONObject("propertyValue").getString("value");
                                } else if (string.equalsIgnoreCase("le.site.cobrowse.controllerBotPreferredForSystemMessages")) {
                                    // The flag is inverted: it becomes true when the setting's
                                    // value is "false" and false for any other value.
                                    task.transcendentMessagesEnabled = jsonObject.getJSONObject("propertyValue").getString("value")
                                            .equalsIgnoreCase("false");
                                    Logger2.instance.debug("SiteSettingsFetcherTask",
                                            "enableTranscendentMessages: " + task.transcendentMessagesEnabled);
                                } else if (string.equalsIgnoreCase("messaging.file.sharing.blurThumbnails")) {
                                    // Thumbnail blur can only be switched on here; a "false" value
                                    // leaves the field as it was.
                                    if (jsonObject.getJSONObject("propertyValue").getString("value")
                                            .equalsIgnoreCase("true")) {
                                        task.thumbnailBlurEnabled = true;
                                        Logger2.instance.debug("SiteSettingsFetcherTask",
                                                "parseConfigurationData: File sharing thumbnail blur is enabled in SiteSettings");
                                    }
                                } else if (string.equalsIgnoreCase("messaging.consumer.unmasked.conversation.after.closed.minutes")) {
                                    // getInt throws JSONException when the value is not a number,
                                    // which abandons the whole parse and skips every preference
                                    // write.
                                    unmaskedMinutes = jsonObject.getJSONObject("propertyValue").getInt("value");
                                }
                            }
                            Logger2.instance.debug("SiteSettingsFetcherTask",
                                    "onSuccess: site settings enablePhotoSharing is: " + task.photoSharingEnabled);
                        } catch (JSONException ex) {
                            // Any JSONException from any entry lands here. Fields already assigned
                            // on the task keep their new values even though none of them are
                            // saved.
                            Logger2.instance.warnWithError("SiteSettingsFetcherTask",
                                    "parseConfigurationData: error fetching photo sharing enabled from site settings. Use default (true)",
                                    ex);
                            parsed = 0;
                            break parsing;
                        }
                        // All settings are saved together only after the whole array has parsed,
                        // under "appLevelPreferences" rather than under a brand id.
                        Preferences.getInstance().putBoolean("site_settings_photo_sharing_enabled_preference_key", "appLevelPreferences", task.photoSharingEnabled);
                        Preferences.getInstance().putBoolean("site_settings_voice_sharing_enabled_preference_key", "appLevelPreferences", task.voiceSharingEnabled);
                        Preferences.getInstance().putBoolean("site_settings_sdk_analytics_enabled_preference_key", "appLevelPreferences", task.analyticsEnabled);
                        Preferences.getInstance().putBoolean("enable_transcendent_messages_preference_key", "appLevelPreferences", task.transcendentMessagesEnabled);
                        Preferences.getInstance().putString("site_settings_event_manager_domain_preference_key", "appLevelPreferences", task.eventManagerDomain);
                        Preferences.getInstance().putBoolean("site_settings_thumbnail_blur_enabled_preference_key", "appLevelPreferences", task.thumbnailBlurEnabled);
                        Preferences.getInstance().putInt("SITE_SETTING_DATA_MASKING_PREFERENCE_KEY", "appLevelPreferences", unmaskedMinutes);
                        // The analytics flag is also applied directly to the shared analytics
                        // object, in addition to being saved.
                        Infra.instance.getAnalytics().enabled = task.analyticsEnabled;
                        parsed = 1;
                    }
                    if (parsed != 0) {
                        Logger2.instance.debug("SiteSettingsFetcherTask",
                                MessageBuilder.newBuilder("onSuccess: Got photo sharing enable value from site settings: ")
                                .append(((SiteSettingsFetcherTask) this.target).photoSharingEnabled).toString());
                    } else {
                        Logger2.instance.warn("SiteSettingsFetcherTask",
                                "onSuccess: Cannot get photo sharing enable value from site settings. Use default (true)");
                    }
                    // The version check uses whatever minSdkVersion was read, even if parsing
                    // stopped early. Without a value, the check is skipped and the task goes on to
                    // succeed.
                    if (((SiteSettingsFetcherTask) this.target).minSdkVersion != null) {
                        final Logger2 logger = Logger2.instance;
                        logger.debug("SiteSettingsFetcherTask",
                                "onSuccess: Checking SDK version against version from site-settings");
                        final SiteSettingsFetcherTask current = (SiteSettingsFetcherTask) this.target;
                        // The version is cached on the brand's params when they exist; missing
                        // params only log and do not stop the check.
                        final ConnectionParamsCache params = current.accountsController.getConnectionParams(current.brandId);
                        if (params != null) {
                            final String minSdkVersion = ((SiteSettingsFetcherTask) this.target).minSdkVersion;
                            if (minSdkVersion != null) {
                                Preferences.getInstance().putString("ac_cdn_version_key", params.brandId, minSdkVersion);
                                params.acCdnVersion = minSdkVersion;
                            }
                        } else {
                            MessageBuilder.appendAndLog(MessageBuilder.newBuilder("onSuccess: did not get connection cache params for brand with id: "),
                                    ((SiteSettingsFetcherTask) this.target).brandId, logger, "SiteSettingsFetcherTask");
                        }
                        // A failed check returns right after the error, so neither the timing log
                        // nor onTaskSuccess runs.
                        if (!AppUtils.isSdkVersionValid(((SiteSettingsFetcherTask) this.target).minSdkVersion)) {
                            final String message = MessageBuilder.appendAndBuild(MessageBuilder.newBuilder("Current SDK version is smaller than the one from the server ("),
                                    ((SiteSettingsFetcherTask) this.target).minSdkVersion, "). SDK will not connect. Please upgrade SDK. ");
                            ((SiteSettingsFetcherTask) this.target).callback.onTaskError(version, invalid_SDK_VERSION, new Exception(message));
                            return;
                        }
                    } else {
                        Logger2.instance.warn("SiteSettingsFetcherTask",
                                "onSuccess: did not get min SDK version from site-settings. Ignore and continue as usual");
                    }
                    // Elapsed time is siteSettingsEndTime minus siteSettingsStartTime; for
                    // example, a start of 1000 and an end of 1450 logs "450 millis".
                    CommonUtils.siteSettingsEndTime = System.currentTimeMillis();
                    Logger2.instance.log("AmsConnectionAnalytics", 2,
                            MessageBuilder.newBuilder("SiteSettingsFetcherTask: task time = ")
                            .append(CommonUtils.siteSettingsEndTime - CommonUtils.siteSettingsStartTime)
                            .append(" millis").toString());
                    ((SiteSettingsFetcherTask) this.target).callback.onTaskSuccess();
                }
                return;
            default: {
                MessageBuilder.appendAndLog(MessageBuilder.newBuilder("Successfully updated conversation fields: "), s, Logger2.instance,
                        ((UpdateConversationFieldTask) this.target).tag);
                // The flag is cleared the same way as in onError's type 5 branch, so the account
                // leaves its in-progress state on both outcomes.
                final UpdateConversationFieldTask task = (UpdateConversationFieldTask) this.target;
                final Account account = task.controllers.accountsController.getAccount(task.brandId);
                if (account != null) {
                    account.setFieldUpdateInProgress(false);
                }
                ((UpdateConversationFieldTask) this.target).callback.onTaskSuccess();
                return;
            }
        }
    }

    /**
     * Type 1 offers the mic hint when the input field has no text. Any other type hides the
     * tooltip instead, so whether the call shows or hides depends on the type the instance was
     * built with.
     */
    public void showMicTooltip() {
        switch (this.type) {
            case 1: {
                // The mic's tooltip is shown only when accessibility services are off. announce
                // receives the same string in either case.
                if (!((AmsEnterMessage) this.target).hasText()) {
                    final String string = ((AmsEnterMessage) this.target).getResources()
                            .getString(InputStrings.lp_mic_tooltip_long_press);
                    if (!((AccessibilityManager) ((AmsEnterMessage) this.target).getContext()
                            .getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled()) {
                        final AmsEnterMessage amsEnterMessage2 = (AmsEnterMessage) this.target;
                        amsEnterMessage2.micTooltip.show(amsEnterMessage2.micButton, string, false);
                    }
                    ((AmsEnterMessage) this.target).announce(string);
                }
                return;
            }
            default: {
                AmsEnterMessage.hideMicTooltip((AmsEnterMessage) this.target);
                return;
            }
        }
    }

    /**
     * Maps n to a long toast: 1 shows the no-network message, 2 the action-not-available message
     * and 3 the dialog-type message. 0 returns with nothing shown, and any other value also shows
     * nothing.
     */
    public void showToastForType(final Context context, final int n) {
        if (n == 0) {
            return;
        }
        if (n == 0) {
            throw null;
        }
        // Shifting to zero-based makes, for example, n = 3 give n2 = 2, which selects the
        // dialog-type branch.
        final int n2 = n - 1;
        if (n2 != 0) {
            if (n2 != 1) {
                if (n2 == 2) {
                    Toast.makeText(context, Strings.lp_action_not_available_in_dialog_type_toast_message, Toast.LENGTH_LONG).show();
                }
            }
            else {
                Toast.makeText(context, Strings.lp_no_action_not_available_toast_message, Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(context, Strings.lp_no_network_toast_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Type 0 walks the children of a ViewGroup through ChildViewIterator, type 1 forwards to the
     * Iterable's own iterator, and any other type iterates an object array. Each call builds its
     * iterator from target at the time of the call.
     */
    @Override
    public Iterator iterator() {
        switch (this.type) {
            case 0: {
                final ViewGroup group = (ViewGroup) this.target;
                // Fails fast with a null-check error naming "<this>" when target is null, before
                // any iterator is built.
                Intrinsics.checkNotNullExpressionValue(group, "<this>");
                return new ChildViewIterator(group, 0);
            }
            case 1: {
                return ((Iterable) this.target).iterator();
            }
            default: {
                return ArrayIteratorKt.iterator((Object[]) this.target);
            }
        }
    }
}
