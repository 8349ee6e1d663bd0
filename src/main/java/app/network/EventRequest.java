/*
 * Posts a batch of event JSON objects to an account's events endpoint with a bearer token. The
 * constructor rejects a null account id or token. execute returns with a warning when there are no
 * events; otherwise it copies them into a JSONArray, builds the URL from domain and account id,
 * and sends the POST through HttpDispatcher with a RequestResultHandler tagged 3.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;
import dispatch.HttpDispatcher;
import http.HttpPostRequest;
import http.HttpRequest;
import infra.ResultCallback;
import infra.Task;
import logging.Logger2;
import requestbody.JsonBody;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventRequest implements Task {
    public final String domain;
    public final String accountId;
    public final String token;
    public final List events;
    public final List extras;
    public final ResultCallback callback;

    public EventRequest(String domain, String accountId, String token,
                        List events, List extras, ResultCallback callback) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(token, "token");

        this.domain = domain;
        this.accountId = accountId;
        this.token = token;
        this.events = events;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        Collection safeEvents;
        // Only the events list is tested: a null or empty list logs a warning and sends nothing. A
        // null domain is not caught and is formatted as the text "null".
        boolean shouldSkip = (safeEvents = events) == null || safeEvents.isEmpty();

        if (shouldSkip) {
            Logger2.instance.warn("EventManagerRequest", "Domain or Message is empty. Did not send log to event manager.");
            return;
        }

        JSONArray eventsArray = new JSONArray();
        // Each element is cast to JSONObject, so a list holding any other type throws
        // ClassCastException partway through the loop, before any request is sent.
        for (JSONObject safeEventJson : (List<JSONObject>) events) {
            Logger2.instance.debug("EventManagerRequest", "sending event: " + safeEventJson);
            eventsArray.put(safeEventJson);
        }

        String eventUrl = String.format(
                "https://%s/api/account/%s/events",
                new Object[]{domain, accountId}
        );
        Intrinsics.checkNotNullExpressionValue(eventUrl, "java.lang.String.format(format, *args)");

        HttpRequest eventRequest = new HttpPostRequest(eventUrl);
        eventRequest.addHeader("Authorization", "Bearer " + token);
        eventRequest.body = new JsonBody(eventsArray, 0);
        // extras is used as the pinning keys. No timeout is set here, unlike the config requests.
        eventRequest.pinningKeys = extras;
        eventRequest.callback = new RequestResultHandler(this, 3);
        HttpDispatcher.send(eventRequest);
    }
}
