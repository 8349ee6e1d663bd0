package messaging.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * The messaging stand-in's side of the conversation's panes. Input: closeBy, the agent ({name,
 * avatar}) who closes each conversation once it has answered a consumer message: the conversation
 * is kept closed ("state": "CLOSE", "closedBy") and that answer carries "closedBy". Stored: POST
 * /api/account/ACC/messaging/conversations/C/survey (a known consumer token, else 401; an unknown
 * conversation 404) keeps the submitted survey ({conversationId, rating, resolved}) on the
 * conversation as "survey" and answers {stored: 1}.
 */
public class FeedbackEndpoints {

    /** The agent who closes each answered conversation, or null: conversations stay open. */
    public JsonObject closeBy;

    /** Serves the survey; false for any other path. */
    boolean serve(MessagingBackend backend, HttpExchange exchange, String consumer, String[] path) throws IOException {
        String last = path[path.length - 1];
        if (!"survey".equals(last) || !exchange.getRequestURI().getPath().contains("/messaging/")) {
            return false;
        }
        JsonObject conversation = backend.conversations.conversations.get(path[path.length - 2]);
        if (consumer == null) {
            backend.answer(exchange, 401, "{\"error\":\"unknown token\"}");
        } else if (conversation == null) {
            backend.answer(exchange, 404, "{\"error\":\"unknown conversation\"}");
        } else {
            conversation.add("survey", backend.gson.fromJson(backend.read(exchange), JsonObject.class));
            backend.answer(exchange, 200, "{\"stored\":1}");
        }
        return true;
    }

    /** After the agent's reply: closes the conversation when an agent is to close it. */
    void answered(JsonObject conversation, JsonObject answer) {
        com.google.gson.JsonArray messages = answer.getAsJsonArray("messages");
        if (closeBy != null && !conversation.has("closedBy")
                && !"consumer".equals(messages.get(messages.size() - 1).getAsJsonObject().get("originator").getAsString())) {
            conversation.addProperty("state", "CLOSE");
            conversation.add("closedBy", closeBy);
            answer.add("closedBy", closeBy);
        }
    }
}
