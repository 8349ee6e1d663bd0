/*
 * Multi-purpose callback whose kind, fixed at construction, picks the behaviour of every interface
 * method, while target and extra hold the objects that behaviour works on. Results come in through
 * a and failures through onError. Successes go to handleResponse, which parses a monitoring
 * session, event-manager, upload-report or CSDS reply. Failures mostly go to handleRetryError,
 * which retries or reports them, while kind 3 turns generated OTK values into a secure-form URL
 * broadcast or marks the form failed. get serves as an injection Provider, A1 and W drive an
 * SslErrorHandler, onResult logs geofence removal, and request forwards or schedules Producer
 * requests.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.r_2;

import attachments.AttachmentDownloader;
import attachments.AttachmentsModule;

import com.evtario.sportpesa.commonmodule.data.network.AttachmentDownloadListener;
import com.evtario.sportpesa.commonmodule.data.preferences.SecurePreferences;
import com.evtario.sportpesa.transactionsmodule.data.network.TransactionsApi;
import com.wdullaer.materialdatetimepicker.time.e_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Logger2;
import logs.LogPreferences;
import prefs.Preferences;

import fc.SecureForm;
import fc.SecureForms;

import holder.ContextHolder;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import k8.FormKeys;

import modules.ContextModule;

import oj.LogServiceClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferencesModule;

import infra.d_2;

import com.evtario.sportpesa.transactionsmodule.data.network.TransactionsRepository;

import tb.l_2;
import tb.m_2;

import transactions.TransactionsModule;

import rx.Producer;

public final class MessagingTask implements d_2, of.b_2, Provider, ResultCallback<Status>, Producer {

    // Selects which of the behaviours below this instance performs.
    public final int kind;
    /**
     * Object the chosen behaviour acts on; its expected type depends on kind, and a mismatch fails
     * with ClassCastException at the first cast.
     */
    public final Object target;
    /**
     * Second input for the behaviour, depending on kind and method: a form id, brand id, CSDS URL,
     * Provider, HTTP request, item list or subscriber.
     */
    public final Object extra;

    /**
     * Here the first argument becomes target and the second extra.
     */
    public MessagingTask(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Every kind but 4 treats target as an SslErrorHandler and calls proceed; kind 4 passes A1 on
     * to target as an of.b_2.
     */
    @Override
    public void A1() {
        switch (kind) {
            default:
                ((SslErrorHandler) target).proceed();
                break;
            case 1:
                ((SslErrorHandler) target).proceed();
                break;
            case 4:
                ((of.b_2) target).A1();
                break;
            case 5:
                ((SslErrorHandler) target).proceed();
                break;
        }
    }

    /**
     * Mirrors A1: every kind but 4 calls cancel on the SslErrorHandler target, and kind 4 forwards
     * W to target.
     */
    @Override
    public void W() {
        switch (kind) {
            default:
                ((SslErrorHandler) target).cancel();
                break;
            case 1:
                ((SslErrorHandler) target).cancel();
                break;
            case 4:
                ((of.b_2) target).W();
                break;
            case 5:
                ((SslErrorHandler) target).cancel();
                break;
        }
    }

    /**
     * Every kind but 3 casts o to String and hands it to handleResponse, which picks its parser by
     * kind; kind 3 instead expects FormKeys.
     */
    @Override
    public void a(Object o) {
        switch (kind) {
            default:
                handleResponse((String) o);
                break;
            case 0:
                handleResponse((String) o);
                break;
            case 1:
                handleResponse((String) o);
                break;
            // Kind 3: target is an l_2, extra is the form id, and o is the generated FormKeys holding
            // the form OTK and the OTK JSON.
            case 3:

                SecureForm form;

                // Reads the raw forms map of the SecureForms held by the l_2 target's core.
                SecureForms formsManager = ((l_2) target).core.forms;
                String formId = (String) extra;
                FormKeys formOtk = (FormKeys) o;
                String formOtkValue = formOtk.formOtk;
                String otkJsonValue = formOtk.otkJson;

                // A null map or unknown id only logs, so the OTK values are not stored; the later
                // fetch through forms.get still decides whether a URL is built.
                if (formsManager.forms != null && formsManager.forms.containsKey(formId)) {
                    form = formsManager.forms.get(formId);
                    form.formOtk = formOtkValue;
                    form.otkJson = otkJsonValue;
                } else {
                    Logger2.instance.debug("FormsManager", "form with id: " + formId + " could not be found in map ");
                }

                Logger2 logger2 = Logger2.instance;
                String tag = "FormsManager";
                // A null map is reported as size 0.
                String msg = "form update1 with id: " + formId + " map size: "
                        + (formsManager.forms == null ? 0 : formsManager.forms.size());

                logger2.debug(tag, msg);

                // The form is fetched again through SecureForms.get rather than the raw map, and a
                // null result ends kind 3 with only a log line.
                form = ((l_2) target).core.forms.get((String) extra);

                if (form == null) {
                    logger2.debug("Messaging", "no form was found ");
                } else {

                    // The css parameter carries form.font as a small JSON object. For example, font =
                    // "x" gives {"1":{"f":"x"}}, which is then URL-encoded.
                    String queryString = String.format("{\"1\":{\"f\":\"%1$s\"}}", form.font);
                    // Stays empty if encoding throws, so css is then sent with no value.
                    String queryStringEncoded = "";

                    try {
                        queryStringEncoded = URLEncoder.encode(queryString, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        logger2.error("Form", 164, "Unsupported URL encoding format.", e);
                    }

                    // Apart from css, every value is concatenated without encoding. otkJson is
                    // form.siteId followed by ":" and then form.formId.
                    String url = "https://" + form.domain + "/pcigw/pci_dynamic_le.jsp?siteid="
                            + form.siteId + "&redirect=https://"
                            + form.domain + "/pcigw/pci_dynamic_submitted_le.html&otk="
                            + form.otkJson + "&lang=" + form.language
                            + "&formOtk=" + form.formOtk + "&otkJson=" + form.siteId + ":" + form.formId + "&hideLogo="
                            + form.hideLogo + "&css=" + queryStringEncoded;

                    logger2.debug("Messaging", "url = " + logger2.mask(url));

                    // The bundle carries the URL, the form id from extra as invitation_id and the
                    // form title, and is broadcast under BROADCAST_UPDATE_FORM_URL through e_2.a1.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("invitation_id", (String) extra);
                    bundle.putString("form_title", form.title);
                    logger2.debug("Messaging", "Sending PCI update"
                            + " invitationId = " + logger2.mask((String) extra)
                            + " form title : " + logger2.mask(form.title));

                    e_2.a1("BROADCAST_UPDATE_FORM_URL", bundle);
                }
                break;
        }
    }

    /**
     * Failure path reached from onError. The default kind retries a monitoring request, kind 0
     * only logs an event-manager failure and kind 2 reports a CSDS failure. A JSONException from
     * parsing an error body is rethrown unchecked through sneakyThrow.
     */
    public void handleRetryError(Exception exception) {
        try {
            switch (kind) {
                default: {
                    String message = null;

                    if (exception != null) {
                        message = exception.getMessage();
                    }

                    // An error message containing internalCode":20 is handled as an account not
                    // yet loaded. For example, a body of {"message":"... vid: V1"} after "body:"
                    // yields the message text, and the part after "vid: " gives the visitor id V1.
                    if (message != null && StringsKt.contains(message, "internalCode\":20", false)) {
                        vc.b_2 baseService = (vc.b_2) target;
                        Objects.requireNonNull(baseService);

                        // substringAfter falls back to the whole message when "body:" is absent,
                        // and likewise to the whole inner message when "vid: " is absent.
                        String part = StringsKt.substringAfter(message, "body:", message);
                        String message2 = new JSONObject(part).getString("message");
                        Intrinsics.checkNotNullExpressionValue(message2, "mess");
                        String vId = StringsKt.substringAfter(message2, "vid: ", message2);
                        // The visitor id is published when a publisher exists, and the b field of
                        // the request in extra is replaced with a new value from target.a() before
                        // the retry below.
                        rc.a_2 eventPublisher = baseService.b;
                        if (eventPublisher != null)
                            eventPublisher.b(vId);

                        ((da.e_2) extra).b = ((vc.b_2) target).a();
                        Logger2.instance.debug("BaseMonitoringRequest", "Account is not loaded yet. Retry...");
                    } else if (exception != null)
                        Logger2.instance.error("BaseMonitoringRequest", "Request error.", exception);

                    // The retry logic runs for every default-kind failure, including after the
                    // account-not-loaded branch.
                    vc.b_2 baseService1;
                    da.e_2 httpRequest;

                    baseService1 = (vc.b_2) target;
                    httpRequest = (da.e_2) extra;
                    Objects.requireNonNull(baseService1);
                    Intrinsics.checkNotNullParameter(httpRequest, "httpRequest");

                    // The counter c lives on the service in target, so it is shared by every call
                    // that goes through that service.
                    int retryCount = baseService1.c;
                    // With more than four earlier retries the cycle ends: the error goes to the
                    // service as REQUEST_ERROR and nothing is rescheduled.
                    if (retryCount > 4) {
                        Logger2 logger2 = Logger2.instance;
                        StringBuilder builder = new StringBuilder();
                        builder.append("Done with retries (retry number ");
                        builder.append(retryCount);
                        builder.append(").");
                        logger2.debug("BaseMonitoringRequest", builder.toString());
                        if (exception != null)
                            logger2.error("BaseMonitoringRequest", 83, "Error: ", exception);

                        xc.c_2 errorCode = xc.c_2.REQUEST_ERROR;
                        baseService1.b(errorCode, exception);

                    } else {
                        Logger2 logger2 = Logger2.instance;
                        logger2.debug("BaseMonitoringRequest",
                                new StringBuilder().append("Retry No. ").append(retryCount).toString());

                        baseService1.c = retryCount + 1;

                        // The counter is raised before scheduling, so the delay argument grows
                        // linearly. Starting from c=0, failures pass 1000, 2000, 3000, 4000 and
                        // 5000, and the next failure, at c=5, takes the give-up branch.
                        ba.b_2.b(httpRequest, baseService1.c * 1000);
                    }

                    break;
                }
                // Kind 0 only logs the failed event-manager send; unlike the success path, it does
                // not clear the cached logs.
                case 0:
                    Logger2.instance.error("EventManagerService", 348, "sendLogsToEventManager: " +
                            "Failed to send logs to event manager. {" + exception + "}");
                    break;
                // For kind 2, extra is the CSDS URL, and the failure is passed to the j2.d_2
                // target's callback h.
                case 2:
                    Logger2.instance.error("CSDSRequest", "CSDS failed! url = " + (String) extra + ". error: ", exception);
                    ((j2.d_2) target).h.onError(exception);
                    break;
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Success path whose parser depends on kind; a JSONException from any strict read leaves
     * through the outer catch unchecked.
     */
    public void handleResponse(String str) {
        try {
            switch (kind) {
                default: {
                    // A null response only logs a warning, so nothing is stored, posted or
                    // requested.
                    if (str != null) {
                        try {
                            // This first parse only logs the response, pretty-printed with indent
                            // 4 and masked. If it fails, the failure is logged, and the second
                            // parse below then throws the same JSONException out of the method.
                            JSONObject jsonObject = new JSONObject(str);
                            Logger2 logger2 = Logger2.instance;
                            logger2.debug("BaseMonitoringRequest", "Response: " + logger2.mask(jsonObject.toString(4)));
                        } catch (JSONException e) {
                            Logger2 logger2 = Logger2.instance;
                            logger2.error("BaseMonitoringRequest", "Error parsing response: " + logger2.mask(str), e);
                        }

                        vc.c_2 baseMonitoringSocketService = (vc.c_2) target;
                        Objects.requireNonNull(baseMonitoringSocketService);

                        pb.a_2 sessionCompanion = uc.MonitoringSession.Companion;

                        JSONObject jsonString = new JSONObject(str);
                        // sessionId, visitorId and pageId are required through getString, while
                        // engagementDetails is optional and each detail field uses optString,
                        // which gives an empty string for a missing key.
                        String sId = jsonString.getString("sessionId");
                        String vId = jsonString.getString("visitorId");
                        String pId = jsonString.getString("pageId");
                        JSONArray engagementDetailsJsonArray = jsonString.optJSONArray("engagementDetails");
                        ArrayList<uc.EngagementDetails> EngagementDetailList = null;

                        if (engagementDetailsJsonArray != null) {

                            EngagementDetailList = new ArrayList<>(engagementDetailsJsonArray.length());
                            for (int count = 0; count < engagementDetailsJsonArray.length(); count++) {

                                JSONObject engagementDetailsJson = engagementDetailsJsonArray.getJSONObject(count);
                                ob.b_2 engagementHandler = uc.EngagementDetails.Companion;

                                Intrinsics.checkNotNullExpressionValue(engagementDetailsJson, "engagementDetailsJson");

                                String campId = engagementDetailsJson.optString("campaignId");
                                String engId = engagementDetailsJson.optString("engagementId");
                                String engRev = engagementDetailsJson.optString("engagementRevision");
                                String contextId = engagementDetailsJson.optString("contextId");
                                String conversationId = engagementDetailsJson.optString("conversationId");
                                String status = engagementDetailsJson.optString("status");
                                String connectorId = engagementDetailsJson.optString("connectorId");

                                Intrinsics.checkNotNullExpressionValue(campId, "campId");
                                Intrinsics.checkNotNullExpressionValue(engId, "engId");
                                Intrinsics.checkNotNullExpressionValue(engRev, "engRev");
                                Intrinsics.checkNotNullExpressionValue(contextId, "contextId");
                                Intrinsics.checkNotNullExpressionValue(connectorId, "connectorId");

                                EngagementDetailList.add(new uc.EngagementDetails(
                                        campId, engId, engRev, contextId, conversationId,
                                        status, connectorId));
                            }

                        }

                        Intrinsics.checkNotNullExpressionValue(sId, "sId");
                        Intrinsics.checkNotNullExpressionValue(vId, "vId");
                        Intrinsics.checkNotNullExpressionValue(pId, "pId");

                        uc.MonitoringSession session = new uc.MonitoringSession(sId, vId, pId, EngagementDetailList);


                        rc.a_2 sessionEventPublisher = baseMonitoringSocketService.b;

                        // The session id is kept on the publisher's e field and persisted under
                        // sessionIdKey together with the publisher's j value.
                        if (sessionEventPublisher != null) {
                            sessionEventPublisher.e = sId;
                            Preferences.getInstance().putString("sessionIdKey", sessionEventPublisher.j, sId);
                        }

                        rc.a_2 sessionEventPublisher1 = baseMonitoringSocketService.b;

                        if (sessionEventPublisher1 != null) {
                            sessionEventPublisher1.b(vId);
                        }
                        try {
                            // With no engagement list, or an empty one, the path ends in a
                            // NullPointerException or IndexOutOfBoundsException. The catch turns it
                            // into PARAMETER_MISSING and returns before the session is posted or any
                            // CDN request is made.
                            List engagementDetailsList = session.engagementDetails;
                            if (engagementDetailsList == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            uc.EngagementDetails engDetails = (uc.EngagementDetails) engagementDetailsList.get(0);

                            rc.a_2 sessionEventPublisher2 = baseMonitoringSocketService.b;

                            if (sessionEventPublisher2 != null) {
                                sessionEventPublisher2.g = engDetails.connectorId;
                                Preferences.getInstance().putString("connectorIdKey", sessionEventPublisher2.j, engDetails.connectorId);
                            }
                        } catch (NullPointerException | IndexOutOfBoundsException e) {
                            xc.c_2 errorCode = xc.c_2.PARAMETER_MISSING;
                            Exception exception = new IllegalArgumentException("No connectorId because EngagementDetails is null");
                            baseMonitoringSocketService.b(errorCode, exception);
                            return;
                        }

                        // Pending items in h go to the publisher as a new ArrayList copy, and only
                        // when h is non-empty and a publisher exists.
                        if (baseMonitoringSocketService.h != null && !baseMonitoringSocketService.h.isEmpty()) {
                            rc.a_2 sessionEventPublisher3 = baseMonitoringSocketService.b;

                            if (sessionEventPublisher3 != null) {
                                sessionEventPublisher3.a(new ArrayList(baseMonitoringSocketService.h));
                            }
                        }

                        // The service and session are wrapped in a textfield.h_2 Runnable posted
                        // to uiHandler.a. Without a handler nothing is posted, but the CDN request
                        // below still goes ahead.
                        qc.a_2 uiHandler = v5.a_2.h;
                        com.google.android.material.textfield.h_2 socketService = new com.google.android.material.textfield.h_2(baseMonitoringSocketService, session, 10, null);
                        Handler handler = uiHandler.a;

                        if (handler != null) {
                            handler.post(socketService);
                        }


                        String campId;
                        String engRev;
                        String engId;
                        vc.a_2 monitoringGetEngagementRequest;

                        // The first engagement is read again, now through strict getString. A
                        // detail missing campaignId, engagementId or engagementRevision, accepted
                        // above, here only logs and stops before the CDN request.
                        try {
                            JSONObject responseJson = new JSONObject(str);
                            JSONArray detailsArray = responseJson.getJSONArray("engagementDetails");
                            String firstDetails = detailsArray.get(0).toString();
                            JSONObject engagementDetails = new JSONObject(firstDetails);

                            campId = engagementDetails.getString("campaignId");
                            engId = engagementDetails.getString("engagementId");
                            engRev = engagementDetails.getString("engagementRevision");
                        } catch (Exception e) {
                            Logger2.instance.error("GetEngagementRequest", 84, "Failed to parse engagement details.", e);
                            return;
                        }

                        monitoringGetEngagementRequest = new vc.a_2(campId, engId, engRev);
                        Object[] formatArgs = new Object[5];
                        rc.a_2 accCdnService = monitoringGetEngagementRequest.a;

                        formatArgs[0] = accCdnService != null ? accCdnService.d : null;
                        formatArgs[1] = accCdnService != null ? accCdnService.j : null;
                        formatArgs[2] = campId;
                        formatArgs[3] = engId;
                        formatArgs[4] = engRev;

                        // For campId c1, engId e1 and engRev 3, the URL ends in
                        // /campaigns/c1/engagements/e1/revision/3/?v=3.0. The host and account
                        // slots come from the service's d and j fields.
                        String accCdnUrl = String.format("https://%1$s/api/account/%2$s/configuration/le-campaigns/campaigns/%3$s/engagements/%4$s/revision/%5$s/?v=3.0",
                                Arrays.copyOf(formatArgs, 5));

                        Intrinsics.checkNotNullExpressionValue(accCdnUrl, "java.lang.String.format(format, *args)");

                        Logger2.instance.debug("ACCDNRequest", "acCdn request url: " + accCdnUrl);

                        // The request gets an ea.a_2 callback built from the engagement request
                        // and the number 17, then is handed to ba.b_2.a.
                        da.e_2 httpRequest = new da.a_2(accCdnUrl);
                        httpRequest.f = new ea.a_2(
                                monitoringGetEngagementRequest,
                                17);
                        ba.b_2.a(httpRequest);

                    } else {
                        Logger2.instance.warn("BaseMonitoringRequest", "Error parsing response: value is null.");
                    }
                    break;
                }
                // For kind 0, target is the LogUploader and extra the brand id. After a successful
                // send the in-memory logs are cleared first, then the brand's stored key is
                // removed.
                case 0: {
                    Logger2 logger2 = Logger2.instance;
                    logger2.info("EventManagerService", "sendLogsToEventManager: " +
                            "Successfully " + str + " events by event manager. Clear events from cache");

                    LogPreferences controller = ((LogUploader) target).logPreferences;

                    String brandId = (String) extra;

                    Objects.requireNonNull(controller);
                    Intrinsics.checkNotNullParameter(brandId, "brandId");

                    controller.getLogs().clear();

                    String prefKey = controller.logKey(brandId);

                    Intrinsics.checkNotNullParameter(prefKey, "key");

                    logger2.debug("LogPreferences", "Clear logs from preferences for a key: "
                            + "{" + prefKey + "}");

                    // Each link of the preferences chain is null-checked, so a missing store or
                    // editor skips the removal without error; apply writes asynchronously.
                    SharedPreferences sharedPrefs = controller.preferences;

                    if (sharedPrefs != null) {
                        SharedPreferences.Editor editor = sharedPrefs.edit();

                        if (editor != null) {
                            SharedPreferences.Editor prefActions = editor.remove(prefKey);

                            if (prefActions != null) {
                                prefActions.apply();
                            }
                        }
                    }

                    break;
                }
                case 1:
                    Logger2.instance.info("LoggosUploader", "Successfully uploaded report to Loggos.");
                    break;
                // For kind 2, a null or empty body is reported as an error. A JSON object without
                // baseURIs is wrapped as a one-element array, so a single-entry reply and a list
                // share one path.
                case 2: {

                    if (str != null && str.length() != 0) {
                        try {

                            JSONObject csdsJson = new JSONObject(str);
                            JSONArray array;

                            if (csdsJson.has("baseURIs")) {
                                array = csdsJson.optJSONArray("baseURIs");
                            } else {
                                array = new JSONArray().put(csdsJson);
                            }

                            // An empty array is reported as brand not found, with the URL from
                            // extra in the message.
                            if (array.length() == 0) {
                                d_2 callback = ((j2.d_2) target).h;
                                String errorMessage = "CSDS response: Brand not found. url = " + (String) extra;
                                callback.onError(new Exception(errorMessage));

                            } else {
                                // j2.d_2.a turns the array into a map, which goes to the
                                // callback's a method; parse errors go to onError instead of being
                                // rethrown.
                                HashMap map = j2.d_2.a((j2.d_2) target, array);
                                ((j2.d_2) target).h.a(map);
                            }

                        } catch (JSONException jsonException) {
                            ((j2.d_2) target).h.onError(jsonException);
                        }

                    } else {
                        ((j2.d_2) target).h.onError(new Exception("CSDS response: csdsString is empty"));
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Each kind builds one object from the module in target and the Provider in extra; the module
     * is only null-checked.
     */
    @Override
    public Object get() {
        Context context;

        switch (kind) {
            // Any kind other than 2, 3 and 6 builds a TransactionsRepository over the provided
            // TransactionsApi.
            default: {
                TransactionsModule module = (TransactionsModule) target;


                TransactionsApi api = (TransactionsApi) (((Provider) extra).get());

                Objects.requireNonNull(module);

                return new TransactionsRepository(api);
            }
            case 2:
                PreferencesModule preferencesModule = (PreferencesModule) target;
                context = (Context) ((Provider) extra).get();
                Objects.requireNonNull(preferencesModule);

                // If SecurePreferences throws, the stack trace is printed and prefManager stays
                // null, so requireNonNull then throws NullPointerException with the @Provides
                // message.
                SecurePreferences prefManager = null;
                try {
                    prefManager = new SecurePreferences(context);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Objects.requireNonNull(prefManager, "Cannot return null from a non-@Nullable @Provides method");
                return prefManager;
            // This is the kind that create builds.
            case 3: {

                AttachmentsModule module = (AttachmentsModule) target;

                AttachmentDownloadListener listener = (AttachmentDownloadListener) (((Provider) extra).get());

                Objects.requireNonNull(module);

                return new AttachmentDownloader(listener);
            }
            case 6:

                ContextModule contextModule = (ContextModule) target;

                context = (Context) ((Provider) extra).get();

                Objects.requireNonNull(contextModule);

                return new ContextHolder(context);
        }
    }

    /**
     * target is the list of geofences whose removal was requested, and only its size is logged;
     * any exception while logging is caught and logged.
     */
    @Override
    public void onResult(Status status) {
        try {
            if (status.isSuccess())
                Logger2.debug("LocationsResponseHandler",
                        ((List) target).size() + " geofences removed");
            else
                Logger2.debug("LocationsResponseHandler",
                        ((List) target).size() + " geofences not removed");
        } catch (Exception e) {
            Logger2.error("LocationsResponseHandler", e);
        }
    }

    /**
     * Kinds 0, 2 and any unlisted kind go to handleRetryError, where kind 0 only logs, kind 2
     * notifies the CSDS callback and the rest retry.
     */
    @Override
    public void onError(Throwable e) {
        switch (kind) {

            case 0:
                handleRetryError((Exception) e);
                break;

            // target may be null; when present it is cast to LogServiceClient and given the item
            // list from extra along with the error.
            case 1:
                Logger2.instance.error("LoggosUploader", "Error uploading report to Loggos.", e);

                f9.b_2 callback = (f9.b_2) target;

                if (callback != null) {

                    List items = (List) extra;
                    ((LogServiceClient) callback).s(items, e);

                }

                break;

            case 2:
            default:

                handleRetryError((Exception) e);
                break;

            // Kind 3 looks the form up three times through the global m_2.getInstance(). The form
            // gets status 4, and then setFormStatus is called with ERROR; a form no longer in the
            // map is skipped.
            case 3:

                Logger2.instance.error("Messaging", "an error during generating OTK", e);

                SecureForm failedForm = ((l_2) m_2.getInstance().controller).core.forms.get((String) extra);
                if (failedForm != null) {
                    failedForm.setState(4);
                }

                ((l_2) m_2.getInstance().controller).core.setFormStatus(
                        ((l_2) m_2.getInstance().controller).core.forms.get((String) extra),
                        p8.FormStatus.ERROR);
                break;

        }
    }

    /**
     * Called from a thread other than subscriber.k while subscriber.h is set, it schedules a
     * ck.k_2 holding this task and n on subscriber.i. Otherwise n goes straight to the target
     * Producer.
     */
    @Override
    public void request(long n) {
        ck.l_2 subscriber = (ck.l_2) extra;
        if (subscriber.k != Thread.currentThread() && subscriber.h) {
            subscriber.i.schedule(new ck.k_2(this, n));
        } else {
            ((Producer) target).request(n);
        }
    }

    // Note the argument order: the first object becomes the extra, the second the target.
    public MessagingTask(Object extra, Object target, int kind, r_2 marker) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Builds the kind-3 provider for AttachmentDownloader, with module as target and provider as
     * extra.
     */
    public static MessagingTask create(AttachmentsModule module, Provider provider) {
        return new MessagingTask(module, provider, 3);
    }

    // Rethrows a checked exception without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
