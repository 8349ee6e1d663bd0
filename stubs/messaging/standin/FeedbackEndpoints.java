/*
 * Called by MessagingBackend.serve ahead of every other route: any /pcigw/ path goes to the form
 * page, a messaging survey is stored, and false lets the backend go on. answered runs on each
 * message answer and closes or sends a form at most once per conversation, since it first checks
 * the conversation for closedBy and form. It closes only when the last message is not the
 * consumer's, that is, after an agent reply. The invitation's two random keys are the only way
 * back to it: servePage reads them from the query on GET and from the form body on POST, so the
 * page repeats them as hidden fields.
 */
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
 * Input: form ({title, fields: [names]}), a secure form the agent sends once it has answered: that
 * answer carries the invitation ("form": invitationId, formId, siteId, domain (this stand-in), lang,
 * title, hideLogo, font and fresh one-time keys otk, otkJson), kept in forms by invitation id. GET
 * /pcigw/pci_dynamic_le.jsp with a kept invitation's keys (formOtk, otk) serves the form's page: it
 * tells its bridge ("android") that it is shown (onViewed), its Cancel asks to leave (onLeave), and
 * its fields are POSTed back, kept on the invitation as "submitted", and answered with the submitted
 * page, which tells the bridge onSubmitted. Unknown keys get 403.
 */
public class FeedbackEndpoints {

    /** The agent who closes each answered conversation, or null: conversations stay open. */
    public JsonObject closeBy;
    /** The secure form the agent sends once it has answered, or null; the invitations sent, by id. */
    public JsonObject form;
    public final java.util.Map<String, JsonObject> forms = new java.util.HashMap<>();

    /** Serves the survey and the form's page; false for any other path. */
    boolean serve(MessagingBackend backend, HttpExchange exchange, String consumer, String[] path) throws IOException {
        String last = path[path.length - 1];
        if (exchange.getRequestURI().getPath().startsWith("/pcigw/")) {
            servePage(backend, exchange);
            return true;
        }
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
    void answered(MessagingBackend backend, String account, JsonObject conversation, JsonObject answer) {
        com.google.gson.JsonArray messages = answer.getAsJsonArray("messages");
        if (closeBy != null && !conversation.has("closedBy")
                && !"consumer".equals(messages.get(messages.size() - 1).getAsJsonObject().get("originator").getAsString())) {
            conversation.addProperty("state", "CLOSE");
            conversation.add("closedBy", closeBy);
            answer.add("closedBy", closeBy);
        }
        if (form != null && !conversation.has("form")) {
            JsonObject invitation = new JsonObject();
            invitation.addProperty("invitationId", "inv-" + (forms.size() + 1));
            invitation.addProperty("formId", "form-" + (forms.size() + 1));
            invitation.addProperty("siteId", account);
            invitation.addProperty("domain", "127.0.0.1:" + backend.server.getAddress().getPort());
            invitation.addProperty("lang", "en");
            invitation.addProperty("title", form.get("title").getAsString());
            invitation.addProperty("hideLogo", "true");
            invitation.addProperty("font", "Arial");
            invitation.addProperty("otk", java.util.UUID.randomUUID().toString());
            invitation.addProperty("otkJson", java.util.UUID.randomUUID().toString());
            invitation.add("fields", form.get("fields"));
            forms.put(invitation.get("invitationId").getAsString(), invitation);
            conversation.add("form", invitation);
            answer.add("form", invitation);
        }
    }

    /** The form's page for a kept invitation's keys, its POSTed fields kept, and the submitted page. */
    void servePage(MessagingBackend backend, HttpExchange exchange) throws IOException {
        java.util.Map<String, String> query = new java.util.HashMap<>();
        String raw = "POST".equals(exchange.getRequestMethod()) ? backend.read(exchange) : exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JsonObject invitation = null;
        for (JsonObject kept : forms.values()) {
            if (kept.get("otk").getAsString().equals(query.get("formOtk")) && kept.get("otkJson").getAsString().equals(query.get("otk"))) {
                invitation = kept;
            }
        }
        String page;
        if (invitation == null) {
            page = null;
        } else if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject submitted = new JsonObject();
            for (com.google.gson.JsonElement field : invitation.getAsJsonArray("fields")) {
                submitted.addProperty(field.getAsString(), query.get(field.getAsString()));
            }
            invitation.add("submitted", submitted);
            page = "<html><body onload=\"android.onSubmitted()\"><p>Submitted</p></body></html>";
        } else {
            StringBuilder fields = new StringBuilder();
            for (com.google.gson.JsonElement field : invitation.getAsJsonArray("fields")) {
                fields.append("<label>").append(field.getAsString()).append(" <input name=\"").append(field.getAsString()).append("\"></label>");
            }
            page = "<html><body onload=\"android.onViewed()\"><h1>" + invitation.get("title").getAsString() + "</h1>"
                    + "<form method=\"post\"><input type=\"hidden\" name=\"formOtk\" value=\"" + query.get("formOtk") + "\">"
                    + "<input type=\"hidden\" name=\"otk\" value=\"" + query.get("otk") + "\">" + fields
                    + "<button type=\"submit\">Submit</button></form><button onclick=\"android.onLeave()\">Cancel</button></body></html>";
        }
        byte[] bytes = (page == null ? "unknown form keys" : page).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html");
        exchange.sendResponseHeaders(page == null ? 403 : 200, bytes.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
