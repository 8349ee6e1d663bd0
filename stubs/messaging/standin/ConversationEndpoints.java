/*
 * Handles every path MessagingBackend.serve routes here, with the consumer already looked up from
 * the bearer token; pages and files are answered before the token check, so they need no token.
 * Conversation ids and dialog ids both come from the count of conversations. Each message's
 * sequence is its index in the conversation's messages array, which the status request uses to
 * find messages directly. A posted message takes at most one queued agent reply.
 * FeedbackEndpoints.answered sees the answer before it is sent, so it can add closedBy or a form
 * to it.
 */
package messaging.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The messaging stand-in's conversations (the sending side of the live chat), under
 * /api/account/ACC/messaging/ and for a known consumer token only (else 401):
 * POST conversations (a new conversation and dialog: {conversationId, dialogId, consumerId}),
 * POST conversations/C/messages ({eventId, dialogId, text, metadata, welcomeMetadata}: the message
 * is stored ACCEPT with the next sequence; when an agent reply is waiting in agentReplies, the agent
 * reads the consumer's messages (READ) and the reply is added; answers {messages, agentTyping}
 * with each message's sequence, eventId, originator, text, state and time),
 * GET pages/NAME (a web page of pages, without token, for the link previews of messages),
 * POST conversations/C/history (answers {messages} as they are now),
 * POST conversations/C/status ({status, sequences}: the consumer's delivery state of the agent's
 * messages, kept on them unless they already went further). An unknown conversation answers 404.
 * Files: POST conversations/C/files ({eventId, dialogId, text, name, contentType, data (base64)}:
 * the file is kept under its name and its message stored as a sent message is, with
 * file {name, contentType, path}); GET files/NAME serves a kept file (404 for one it hasn't);
 * an agent's reply "file:NAME" sends the kept file NAME.
 */
public class ConversationEndpoints {

    /** A message's states, in the order it goes through them. */
    static final java.util.List<String> STATES = java.util.Arrays.asList("SENT", "ACCEPT", "READ", "ACTION");

    /** Conversations by id: consumer, dialogId, messages. */
    public final Map<String, JsonObject> conversations = new LinkedHashMap<>();
    /** Web pages by name, served at GET /messaging/pages/NAME (for link previews). */
    public final Map<String, String> pages = new LinkedHashMap<>();
    /** Whether the agent is typing, as each answer with messages tells. */
    public boolean agentTyping;
    /**
     * The agent's replies, one for each consumer message that comes, in order; one that starts
     * with "controller:" or "system:" comes from that originator instead, and one that starts with
     * "sc:" is the agent's structured content (JSON).
     */
    public final LinkedList<String> agentReplies = new LinkedList<>();
    /** Files by name: the ones an agent sends, and the consumer's uploads. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    void serve(MessagingBackend backend, HttpExchange exchange, String consumer, String[] path) throws IOException {
        if ("pages".equals(path[path.length - 2])) {
            String page = pages.get(path[path.length - 1]);
            byte[] html = (page == null ? "not found" : page).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(page == null ? 404 : 200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
            return;
        }
        if ("files".equals(path[path.length - 2])) {
            byte[] file = files.get(path[path.length - 1]);
            byte[] body = file == null ? "not found".getBytes(java.nio.charset.StandardCharsets.UTF_8) : file;
            exchange.getResponseHeaders().add("Content-Type", file == null ? "text/plain" : contentType(path[path.length - 1]));
            exchange.sendResponseHeaders(file == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            return;
        }
        if (consumer == null) {
            backend.answer(exchange, 401, "{\"error\":\"unknown token\"}");
            return;
        }
        String last = path[path.length - 1];
        if ("conversations".equals(last)) {
            String id = "conv-" + (conversations.size() + 1);
            JsonObject conversation = new JsonObject();
            conversation.addProperty("consumer", consumer);
            conversation.addProperty("dialogId", "dlg-" + (conversations.size() + 1));
            conversation.add("messages", new JsonArray());
            conversations.put(id, conversation);
            backend.answer(exchange, 200, "{\"conversationId\":\"" + id + "\",\"dialogId\":\"" + conversation.get("dialogId").getAsString()
                    + "\",\"consumerId\":\"" + consumer + "\"}");
            return;
        }
        JsonObject conversation = conversations.get(path[path.length - 2]);
        if (conversation == null) {
            backend.answer(exchange, 404, "{\"error\":\"unknown conversation\"}");
            return;
        }
        JsonArray messages = conversation.getAsJsonArray("messages");
        JsonObject body = backend.gson.fromJson(backend.read(exchange), JsonObject.class);
        if ("history".equals(last)) {
            JsonObject answer = new JsonObject();
            answer.add("messages", messages);
            backend.answer(exchange, 200, answer.toString());
        } else if ("messages".equals(last) || "files".equals(last)) {
            JsonObject message = body.deepCopy();
            if ("files".equals(last)) {
                String name = message.remove("name").getAsString();
                files.put(name, java.util.Base64.getDecoder().decode(message.remove("data").getAsString()));
                message.add("file", file(name, message.remove("contentType").getAsString()));
            }
            message.addProperty("sequence", messages.size());
            message.addProperty("originator", "consumer");
            message.addProperty("state", "ACCEPT");
            message.addProperty("time", System.currentTimeMillis());
            messages.add(message);
            if (!agentReplies.isEmpty()) {
                for (JsonElement kept : messages) {
                    if ("consumer".equals(kept.getAsJsonObject().get("originator").getAsString())) {
                        kept.getAsJsonObject().addProperty("state", "READ");
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("sequence", messages.size());
                String text = agentReplies.poll();
                String originator = text.startsWith("controller:") || text.startsWith("system:") ? text.substring(0, text.indexOf(':')) : "agent";
                reply.addProperty("originator", originator);
                reply.addProperty("text", text.substring(originator.equals("agent") ? 0 : originator.length() + 1));
                if (text.startsWith("file:")) {
                    reply.addProperty("text", text.substring(5));
                    reply.add("file", file(text.substring(5), contentType(text.substring(5))));
                }
                if (text.startsWith("sc:")) {
                    reply.addProperty("type", "structured-content");
                    reply.addProperty("text", text.substring(3));
                }
                reply.addProperty("state", "SENT");
                reply.addProperty("time", System.currentTimeMillis());
                messages.add(reply);
            }
            JsonObject answer = new JsonObject();
            answer.add("messages", messages);
            answer.addProperty("agentTyping", agentTyping);
            backend.feedback.answered(backend, path[java.util.Arrays.asList(path).indexOf("account") + 1], conversation, answer);
            backend.answer(exchange, 200, answer.toString());
        } else {
            int updated = 0;
            for (JsonElement sequence : body.getAsJsonArray("sequences")) {
                JsonObject message = messages.get(sequence.getAsInt()).getAsJsonObject();
                // Reports may arrive out of order: a message keeps the furthest state it reached.
                if (STATES.indexOf(body.get("status").getAsString()) > STATES.indexOf(message.get("state").getAsString())) {
                    message.addProperty("state", body.get("status").getAsString());
                }
                if (body.has("metadata")) {
                    message.add("actionMetadata", body.get("metadata"));
                }
                updated++;
            }
            backend.answer(exchange, 200, "{\"updated\":" + updated + "}");
        }
    }

    static JsonObject file(String name, String contentType) {
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        file.addProperty("contentType", contentType);
        file.addProperty("path", "files/" + name);
        return file;
    }

    static String contentType(String name) {
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }
}
