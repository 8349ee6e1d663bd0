/*
 * Receives the results of three kinds of asynchronous work: an auth token request, a dialog close,
 * and a batch of stored messaging events. onSuccess parses and stores auth tokens, or signals
 * completion and then resyncs messaging state, or walks event items to update the agent-typing
 * status. onError forwards to handleError, which handles only kinds 0 and 1, so failures for any
 * other kind are silently dropped. The three-argument constructor always builds kind 1.
 */
package app.network;

import chatauth.ChatAuthType;
import callbacks.CompletionListener;
import com.evdedex.infra.network.http.HttpException;
import com.wdullaer.materialdatetimepicker.time.e_2;
import crypto.EncryptionVersion;
import encryption.EncryptionHelper;
import events.NotificationEvent;
import eventtypes.EventType;
import handlers.MessagingEventNotificationHandler;
import http.HttpPostRequest;
import infra.ResultCallback;
import logging.Logger2;
import messaging.MessagingController;
import model.ChatState;
import model.FailureReason;
import notifications.EventItem;
import notifications.EventList;
import requests.CloseConversationRequest;
import storage.PreferencesStore;
import strings.MessageBuilder;
import text.TextSearch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Behaviour depends on kind, and kind fixes what the three Object fields hold. For 0, owner is an
 * AuthRequest, state a ChatAuthType and listener an HttpPostRequest. For 1, owner is a
 * CompletionListener, listener a MessagingController and state a dialog id. Any other value means
 * owner is a MessagingEventNotificationHandler, state an EventList and listener a dialog id
 * String. A mismatch fails with ClassCastException.
 */
public final class ResponseHandler implements ResultCallback {
    /**
     * Chosen once at construction and switched on by both onSuccess and handleError.
     */
    public final int kind;
    public final Object owner;
    public final Object state;
    public final Object listener;

    public ResponseHandler(Object owner, Object state, Object listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                // For kind 0 the result must be a String. A null or empty response does nothing:
                // no token is stored and no failure is reported.
                String response = (String) result;
                Logger2.instance.debug("AuthRequest", "onSuccess " + Logger2.instance.mask(response));
                if (!TextUtils.isEmpty(response)) {
                    AuthRequest request = (AuthRequest) owner;
                    try {
                        JSONObject json = new JSONObject(response);
                        ChatAuthType type = (ChatAuthType) state;
                        String token;
                        // ChatAuthType ordinals 1 and 2 read the "token" key, while every other
                        // ordinal and a null type read "jwt". A missing key throws JSONException,
                        // which the catch below handles.
                        if (type != null) {
                            int ordinal = type.ordinal();
                            if (ordinal == 1) {
                                token = json.getString("token");
                                // While an unauth-token refresh is pending, the new token is
                                // stored as the unauth token and the request is rebuilt and resent
                                // for the same type. The flag is cleared first so that the
                                // resend's response takes the normal path. It returns before
                                // onTokenReceived.
                                if (request.refreshingUnAuthToken) {
                                    request.refreshingUnAuthToken = false;
                                    AuthRequest.storeUnAuthToken(request, token);
                                    request.sendRequest(request.buildRequest((ChatAuthType) state));
                                    return;
                                }
                                // Step-up path: the token is encrypted with VERSION_1 and saved
                                // under the per-brand "lp_token" key, and then an AUTH request is
                                // sent. If the preferences or editor are null, saving is skipped
                                // silently, but the AUTH request is still sent.
                                if (request.stepUpInProgress) {
                                    request.stepUpInProgress = false;
                                    if (token != null) {
                                        // Persist the encrypted token for this brand
                                        PreferencesStore store = PreferencesStore.Companion.getInstance(request.context);
                                        String brandId = request.brandId;
                                        SharedPreferences preferences = store.preferences;
                                        if (preferences != null) {
                                            SharedPreferences.Editor editor = preferences.edit();
                                            if (editor != null) {
                                                SharedPreferences.Editor updated = editor.putString(
                                                        store.keyFor("lp_token", brandId),
                                                        EncryptionHelper.encrypt(EncryptionVersion.VERSION_1, token));
                                                if (updated != null) {
                                                    updated.apply();
                                                }
                                            }
                                        }
                                    }
                                    request.sendRequest(request.buildRequest(ChatAuthType.AUTH));
                                    return;
                                }
                            } else if (ordinal == 2) {
                                token = json.getString("token");
                            } else {
                                token = json.getString("jwt");
                            }
                        } else {
                            token = json.getString("jwt");
                        }
                        // Reached for ordinal 2, any other ordinal, a null type, or ordinal 1 with
                        // neither the refresh flag nor the step-up flag set.
                        AuthRequest.onTokenReceived(request, token);
                    } catch (Exception e) {
                        // Catches JSONException from a missing key as well as any exception thrown
                        // by the token handling above. It clears the refresh flag so that a later
                        // attempt does not stay in refresh mode, and reports the failure as
                        // CLIENT.
                        Logger2.instance.errorWithCode("AuthRequest", 317, "getHttpPostRequest: Failed to parse response: ", e);
                        request.refreshingUnAuthToken = false;
                        request.notifyFailure(new Exception("getHttpPostRequest: Failed to parse response"), FailureReason.CLIENT);
                    }
                }
                return;
            }

            // The completion listener is called with null before the controller resyncs, and there
            // is no check on the result.
            case 1:
                ((CompletionListener) owner).onComplete(null);
                ((MessagingController) listener).syncState();
                return;

            default: {
                // The result must be a NotificationEvent. The local originator id is resolved once
                // and then compared against each event's originator.
                NotificationEvent message = (NotificationEvent) result;
                String originatorId = ((MessagingEventNotificationHandler) owner).messaging.getOriginatorId(message.originator);
                // The dialog id in listener is logged for every item, including items that are
                // later skipped.
                for (EventItem realmEvent : ((EventList) state).items) {
                    MessageBuilder.appendAndLog(MessageBuilder.newBuilder("saving message in dialog "),
                            (String) listener, Logger2.instance, "MessagingEventNotificationHandler");
                    EventType contentType = (EventType) realmEvent.payload.type;
                    String eventOriginatorId = realmEvent.originatorId;
                    // Items with a null type are skipped. Type ordinals other than 0 and 1 fall
                    // through the switch and do nothing.
                    if (contentType == null) continue;
                    switch (contentType.ordinal()) {
                        case 0:
                            // Ordinal 0 always clears agent typing, whoever the originator is, and
                            // posts an "agent_typing" bundle with is_typing false.
                            Bundle clearBundle = new Bundle();
                            clearBundle.putBoolean("is_typing", false);
                            clearBundle.putString("originator_id", eventOriginatorId);
                            e_2.a1("agent_typing", clearBundle);
                            ((MessagingEventNotificationHandler) owner).messaging.typingListener.setAgentTyping(false);
                            break;

                        case 1:
                            // Events from the local originator are ignored
                            if (kotlin.jvm.internal.Intrinsics.areEqual(eventOriginatorId, originatorId)) {
                                break;
                            }
                            // isTyping is true only when the chat state's ordinal is 1; a null
                            // state gives false. For example, an ordinal-1 event from a remote
                            // originator with state ordinal 1 posts is_typing true and calls
                            // setAgentTyping(true).
                            boolean isTyping = false;
                            ChatState typing = (ChatState) realmEvent.payload.chatState;
                            if (typing != null && typing.ordinal() == 1) {
                                isTyping = true;
                            }
                            Bundle typingBundle = new Bundle();
                            typingBundle.putBoolean("is_typing", isTyping);
                            typingBundle.putString("originator_id", eventOriginatorId);
                            e_2.a1("agent_typing", typingBundle);
                            ((MessagingEventNotificationHandler) owner).messaging.typingListener.setAgentTyping(isTyping);
                            break;
                    }
                }
                return;
            }
        }
    }

    /**
     * For kind 0 the log reads the URL from listener, so listener must be the HttpPostRequest.
     * Kinds other than 0 and 1 do nothing.
     */
    public final void handleError(Exception exception) {
        switch (kind) {
            case 0:
                Logger2.instance.error("AuthRequest", "Error: idp url = " +
                        ((HttpPostRequest) listener).url + ". Exception ", exception);
                AuthRequest request = (AuthRequest) owner;
                // On an UN_AUTH failure the refresh flag is always cleared. If the message
                // contains "2001" and an unauth token is stored, that token is overwritten with an
                // empty string and the failure is reported as USER_EXPIRED. Every other case falls
                // through to the generic notification below.
                if (exception != null && state == ChatAuthType.UN_AUTH) {
                    request.refreshingUnAuthToken = false;
                    String message = exception.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        if (TextSearch.contains(message, "2001")) {
                            if (!TextUtils.isEmpty(request.getUnAuthToken())) {
                                AuthRequest.storeUnAuthToken(request, "");
                                request.notifyFailure(exception, FailureReason.USER_EXPIRED);
                                return;
                            }
                        }
                    }
                } else if (exception != null && state == ChatAuthType.AUTH && request.stepUpSupported) {
                    if (request.stepUpInProgress) {
                        Logger2.instance.warn("AuthRequest", "Failed to refresh UnAuth token. Abort step up. " + exception);
                        request.stepUpInProgress = false;
                    } else {
                        // Both values stay null for anything that is not an HttpException, so the
                        // 401-with-subcode-1012 test fails and the generic failure follows. When
                        // that test passes, onTokenExpired takes over and notifyFailure is
                        // skipped.
                        Integer code = null;
                        Integer subcode = null;
                        if (exception instanceof HttpException) {
                            code = ((HttpException) exception).statusCode;
                        }
                        if (exception instanceof HttpException) {
                            subcode = request.parseErrorCode((HttpException) exception);
                        }
                        if (code != null && code == 401 && subcode != null && subcode == 1012) {
                            request.onTokenExpired(exception);
                            return;
                        }
                    }
                }
                // Every path that has not returned ends here with a null reason, including a null
                // exception.
                request.notifyFailure(exception, null);
                break;

            case 1:
                // An HTTP 400 closes the whole conversation that owns the dialog. The completion
                // listener is called for every error.
                if (exception instanceof HttpException && ((HttpException) exception).statusCode == 400) {
                    Logger2.instance.errorWithCodes("Messaging", 1, 117,
                            "Failed to close dialog due to an error (with code 400), " +
                                    "closing the whole conversation.", exception);
                    // The close request takes the controller's connection, the dialog id held in
                    // state, and the conversation id looked up for that dialog.
                    new CloseConversationRequest(
                            ((MessagingController) listener).connection,
                            (String) state,
                            ((MessagingController) listener).dialogs.getConversationId((String) state)
                    ).execute();
                }
                ((CompletionListener) owner).onComplete(null);
                break;
        }
    }

    @Override
    public final void onError(Throwable exception) {
        // The Throwable is cast to Exception, so an Error passed here throws ClassCastException
        // instead of being handled.
        handleError((Exception) exception);
    }

    /**
     * Always kind 1. The parameters are placed differently from the general constructor: the
     * controller goes to listener, the completion listener to owner, and the dialog id to state.
     */
    public ResponseHandler(MessagingController controller, CompletionListener completion, String dialogId) {
        kind = 1;
        listener = controller;
        owner = completion;
        state = dialogId;
    }
}
