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
 * conversation as "survey" and answers {stored: 1}. POST .../conversations/C/files ({dialogId, type,
 * name, caption, fromCamera, data in base64}) keeps the file as the consumer's next message (its
 * text the caption, with type, name and size, state ACCEPT) and answers {messages}.
 */
public class FeedbackEndpoints {

    /** The agent who closes each answered conversation, or null: conversations stay open. */
    public JsonObject closeBy;

    /** Serves the survey and the files; false for any other path. */
    boolean serve(MessagingBackend backend, HttpExchange exchange, String consumer, String[] path) throws IOException {
        String last = path[path.length - 1];
        if (!"survey".equals(last) && !"files".equals(last) || !exchange.getRequestURI().getPath().contains("/messaging/")) {
            return false;
        }
        JsonObject conversation = backend.conversations.conversations.get(path[path.length - 2]);
        if (consumer == null) {
            backend.answer(exchange, 401, "{\"error\":\"unknown token\"}");
        } else if (conversation == null) {
            backend.answer(exchange, 404, "{\"error\":\"unknown conversation\"}");
        } else if ("survey".equals(last)) {
            conversation.add("survey", backend.gson.fromJson(backend.read(exchange), JsonObject.class));
            backend.answer(exchange, 200, "{\"stored\":1}");
        } else {
            JsonObject file = backend.gson.fromJson(backend.read(exchange), JsonObject.class);
            JsonObject message = new JsonObject();
            message.addProperty("sequence", conversation.getAsJsonArray("messages").size());
            message.addProperty("originator", "consumer");
            message.addProperty("eventId", "file-" + message.get("sequence").getAsInt());
            message.addProperty("dialogId", file.get("dialogId").getAsString());
            message.addProperty("text", file.get("caption").getAsString());
            message.addProperty("fileType", file.get("type").getAsString());
            message.addProperty("fileName", file.get("name").getAsString());
            message.addProperty("size", java.util.Base64.getDecoder().decode(file.get("data").getAsString()).length);
            message.addProperty("state", "ACCEPT");
            message.addProperty("time", System.currentTimeMillis());
            conversation.getAsJsonArray("messages").add(message);
            JsonObject answer = new JsonObject();
            answer.add("messages", conversation.getAsJsonArray("messages"));
            backend.answer(exchange, 200, answer.toString());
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
