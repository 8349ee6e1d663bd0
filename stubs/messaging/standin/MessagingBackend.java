package messaging.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the live chat's messaging backend, which can't be had here. It serves HTTPS on
 * 127.0.0.1 with a certificate it makes at start (with the JDK's keytool) and that it has this
 * JVM trust, as a device would trust it. It keeps accounts (taglets configuration and account
 * properties), consumer tokens with their unread counts, the events posted and the push
 * registrations, and answers from them:
 * POST /api/account/ACC/events (Bearer token of a consumer, else 401: keeps the posted events),
 * POST /api/account/ACC/push ({appId, lpid, platform, softDelete}: keeps or drops lpid's
 * registration), GET /api/account/ACC/badge (bearer token: the consumer's unread count),
 * GET /lptag/api/account/ACC/configuration/applications/taglets/ and
 * GET /api/account/ACC/configuration/setting/accountproperties (the account's, else 404).
 * Also the domain lookup (GET /api/account/ACC/service/baseURI.json: the account's "domains", else
 * every service at this stand-in; an unknown account gets no entries), the identity provider
 * (POST /api/account/ACC/app/APP/authenticate with {type, id | authCode}: a guest token for a new
 * or known guest, 401 code 2001 for an expired guest, a consumer token for a known auth code, 401
 * code 1012 for an expired one), the monitoring (POST /api/account/ACC/app/APP/session: answers
 * "account not loaded" (internalCode 20) while the account's "loadAfter" counts down, else a new
 * session for the install's kept visitor id with the account's "engagements") and the engagements
 * (GET .../le-campaigns/campaigns/C/engagements/E/revision/R/), and the open dialogs (POST
 * .../dialogs/D/close: 400 for a dialog it doesn't know; POST .../conversations/C/close closes
 * every dialog of the conversation).
 */
public class MessagingBackend {

    public static final String PASSWORD = "standin";

    public final Gson gson = new Gson();
    /** Accounts by id: taglets (JSON), properties (JSON). */
    public final Map<String, JsonObject> accounts = new HashMap<>();
    /** Consumer ids by token. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Unread messages by consumer id. */
    public final Map<String, Integer> unread = new HashMap<>();
    /** Posted events by account id. */
    public final Map<String, JsonArray> events = new HashMap<>();
    /** Push registrations by lpid. */
    public final Map<String, JsonObject> pushRegistrations = new HashMap<>();
    /** Guest tokens that have expired; auth codes by consumer id; auth codes that have expired. */
    public final java.util.Set<String> expiredGuests = new java.util.HashSet<>();
    public final Map<String, String> authCodes = new HashMap<>();
    public final java.util.Set<String> expiredCodes = new java.util.HashSet<>();
    /** Visitor ids by app install id, and how many sessions were opened. */
    public final Map<String, String> visitors = new HashMap<>();
    public int sessions;
    /** Open dialogs: their conversation by dialog id. */
    public final Map<String, String> dialogs = new HashMap<>();
    public final ConversationEndpoints conversations = new ConversationEndpoints();
    public final FeedbackEndpoints feedback = new FeedbackEndpoints();
    public HttpsServer server;

    public MessagingBackend start(int port) throws Exception {
        File keys = new File(System.getProperty("java.io.tmpdir"), "messaging-standin-" + port + ".p12");
        if (!keys.exists()) {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias",
                    "messaging", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "3650",
                    "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the stand-in's certificate");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", keys.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    void serve(HttpExchange exchange) throws IOException {
        // No connection outlives its exchange: a client kept across stand-ins (tests start one each) reaches the new one.
        exchange.getResponseHeaders().set("Connection", "close");
        String[] path = exchange.getRequestURI().getPath().split("/");
        int at = java.util.Arrays.asList(path).indexOf("account");
        String account = at > 0 && at + 1 < path.length ? path[at + 1] : "";
        String last = path[path.length - 1];
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String consumer = auth == null ? null : tokens.get(auth.replaceFirst("(?i)^bearer ", ""));
        if (feedback.serve(this, exchange, consumer, path)) {
            return;
        } else if (exchange.getRequestURI().getPath().contains("/messaging/")) {
            conversations.serve(this, exchange, consumer, path);
        } else if ("events".equals(last) && "POST".equals(exchange.getRequestMethod())) {
            if (consumer == null) {
                answer(exchange, 401, "{\"error\":\"unknown token\"}");
                return;
            }
            JsonArray posted = gson.fromJson(read(exchange), JsonArray.class);
            JsonArray kept = events.computeIfAbsent(account, key -> new JsonArray());
            kept.addAll(posted);
            answer(exchange, 200, "{\"stored\":" + kept.size() + "}");
        } else if ("push".equals(last) && "POST".equals(exchange.getRequestMethod())) {
            JsonObject registration = gson.fromJson(read(exchange), JsonObject.class);
            String lpid = registration.get("lpid").getAsString();
            if (registration.get("softDelete").getAsBoolean()) {
                pushRegistrations.remove(lpid);
            } else {
                pushRegistrations.put(lpid, registration);
            }
            answer(exchange, 200, "{\"registered\":" + pushRegistrations.size() + "}");
        } else if ("badge".equals(last)) {
            if (consumer == null) {
                answer(exchange, 401, "{\"error\":\"unknown token\"}");
                return;
            }
            answer(exchange, 200, "{\"badge\":" + unread.getOrDefault(consumer, 0) + "}");
        } else if ("taglets".equals(last) || "accountproperties".equals(last)) {
            JsonObject kept = accounts.get(account);
            JsonElement value = kept == null ? null : kept.get("taglets".equals(last) ? "taglets" : "properties");
            answer(exchange, value == null ? 404 : 200, value == null ? "{\"error\":\"unknown account\"}" : value.toString());
        } else if ("close".equals(last) && "dialogs".equals(path[path.length - 3])) {
            boolean open = dialogs.remove(path[path.length - 2]) != null;
            answer(exchange, open ? 200 : 400, open ? "{\"closed\":1}" : "{\"error\":\"unknown dialog\"}");
        } else if ("close".equals(last)) {
            int before = dialogs.size();
            dialogs.values().removeIf(path[path.length - 2]::equals);
            answer(exchange, 200, "{\"closed\":" + (before - dialogs.size()) + "}");
        } else if ("baseURI.json".equals(last)) {
            JsonObject kept = accounts.get(account);
            JsonArray entries = new JsonArray();
            for (String service : new String[] {"idp", "smt", "acCdnDomain", "leCdnDomain", "asyncMessagingEnt", "eventManager", "pusher"}) {
                JsonObject entry = new JsonObject();
                entry.addProperty("service", service);
                entry.addProperty("account", account);
                JsonObject domains = kept == null ? null : kept.getAsJsonObject("domains");
                entry.addProperty("baseURI", domains != null && domains.has(service) ? domains.get(service).getAsString()
                        : "127.0.0.1:" + server.getAddress().getPort());
                entries.add(entry);
            }
            answer(exchange, 200, "{\"baseURIs\":" + (kept == null ? "[]" : entries.toString()) + "}");
        } else if ("authenticate".equals(last)) {
            JsonObject request = gson.fromJson(read(exchange), JsonObject.class);
            String type = request.get("type").getAsString();
            if ("AUTH".equals(type)) {
                String code = request.has("authCode") ? request.get("authCode").getAsString() : "";
                String owner = authCodes.entrySet().stream().filter(e -> e.getValue().equals(code)).map(Map.Entry::getKey).findFirst().orElse(null);
                if (expiredCodes.contains(code)) {
                    answer(exchange, 401, "{\"code\":1012,\"message\":\"auth code expired\"}");
                } else if (owner == null) {
                    answer(exchange, 401, "{\"code\":1000,\"message\":\"unknown auth code\"}");
                } else {
                    answer(exchange, 200, "{\"token\":\"" + newToken(owner) + "\"}");
                }
            } else {
                String guest = request.has("id") ? request.get("id").getAsString() : "";
                if (expiredGuests.contains(guest)) {
                    answer(exchange, 401, "{\"code\":2001,\"message\":\"user expired\"}");
                } else {
                    String known = tokens.containsKey(guest) ? tokens.get(guest) : "guest-" + (tokens.size() + 1);
                    answer(exchange, 200, "{\"" + ("UN_AUTH".equals(type) ? "token" : "jwt") + "\":\"" + newToken(known) + "\"}");
                }
            }
        } else if ("session".equals(last) && "POST".equals(exchange.getRequestMethod())) {
            JsonObject request = gson.fromJson(read(exchange), JsonObject.class);
            String install = request.get("appInstallationId").getAsString();
            String visitor = visitors.computeIfAbsent(install, key -> request.has("visitorId") ? request.get("visitorId").getAsString() : "v-" + (visitors.size() + 1));
            JsonObject kept = accounts.get(account);
            int loadAfter = kept != null && kept.has("loadAfter") ? kept.get("loadAfter").getAsInt() : 0;
            if (kept == null || loadAfter > 0) {
                if (kept != null) {
                    kept.addProperty("loadAfter", loadAfter - 1);
                }
                answer(exchange, 400, "{\"internalCode\":20,\"message\":\"Account not loaded, vid: " + visitor + "\"}");
                return;
            }
            sessions++;
            answer(exchange, 200, "{\"sessionId\":\"s-" + sessions + "\",\"visitorId\":\"" + visitor + "\",\"pageId\":\"p-" + sessions
                    + "\"" + (kept.has("engagements") ? ",\"engagementDetails\":" + kept.get("engagements") : "") + "}");
        } else if (exchange.getRequestURI().getPath().contains("/le-campaigns/campaigns/")) {
            JsonObject kept = accounts.get(account);
            JsonElement found = null;
            for (JsonElement engagement : kept != null && kept.has("engagements") ? kept.getAsJsonArray("engagements") : new JsonArray()) {
                if (engagement.getAsJsonObject().get("engagementId").getAsString().equals(path[path.length - 3])) {
                    found = engagement;
                }
            }
            answer(exchange, found == null ? 404 : 200, found == null ? "{\"error\":\"unknown engagement\"}" : found.toString());
        } else {
            answer(exchange, 404, "{\"error\":\"not served\"}");
        }
    }

    String newToken(String consumer) {
        String token = "tok-" + consumer + "-" + (tokens.size() + 1);
        tokens.put(token, consumer);
        return token;
    }

    String read(HttpExchange exchange) throws IOException {
        StringBuilder body = new StringBuilder();
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            char[] buffer = new char[1024];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                body.append(buffer, 0, n);
            }
        }
        return body.toString();
    }

    void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
