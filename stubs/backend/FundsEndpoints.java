/*
 * Handlers change the Backend's account objects in place, so a balance or pending change shows in
 * any later call that reads the same account, and the handlers that read or change the lists, the
 * accounts or the requests counter are synchronized methods. The counter numbers both the payment
 * references and the withdrawal ids. Handlers that need a token call account(), which has already
 * answered 401 when it returns null, so they only return.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the backend's funds and cash-out calls, beside Backend (whose accounts it uses:
 * each account's balance, and its pending withdrawals under "pending"). It keeps the payment
 * methods, the deposit limits, the banks and the cash-out limitations, and serves:
 * GET funds/methods (the methods, each with the address and form data of its payment page),
 * GET funds/limits/deposit?username= (capped by the account's "depositLimit"), GET
 * funds/limits/withdraw (per withdraw method, capped by the balance), GET funds/pending?from=,
 * POST funds/withdraw and funds/withdraw/iom (checked against the balance and the method's
 * limits; the amount leaves the balance and waits as a pending withdrawal), POST
 * funds/pending/cancel (puts it back), GET cashout/banks, GET limitations, POST
 * cashout/ewallet/otp (a one-time code, kept in sentCodes as no phone can be reached),
 * cashout/ewallet/code and cashout/bank-transfer. Refusals answer 400 with a "message".
 * The payment providers' pages lie outside the app: pay/* and paygate/* answer a plain page
 * that names what was asked.
 */
public class FundsEndpoints {

    public final Backend backend;
    /** Methods: name, providerId, externalId, group, deposit, withdraw, page, min, max, used, accountNo. */
    public JsonArray methods = new JsonArray();
    public JsonObject depositLimits = new JsonObject();
    public JsonArray banks = new JsonArray();
    /** Cash-out limitations: method, min, max. */
    public JsonArray limitations = new JsonArray();
    /** The one-time codes "sent": phone, code. */
    public final List<JsonObject> sentCodes = new ArrayList<>();
    public final Random random = new Random();
    public int requests;

    public FundsEndpoints(Backend backend) {
        this.backend = backend;
        depositLimits.addProperty("min", 1);
        depositLimits.addProperty("max", 1000000);
    }

    public void register(HttpServer server) {
        server.createContext("/funds/methods", this::methods);
        server.createContext("/funds/limits/deposit", this::depositLimits);
        server.createContext("/funds/limits/withdraw", this::withdrawLimits);
        server.createContext("/funds/pending", this::pending);
        server.createContext("/funds/withdraw", this::withdraw);
        server.createContext("/cashout/banks", exchange -> json(exchange, 200, banks));
        server.createContext("/limitations", exchange -> json(exchange, 200, limitations));
        server.createContext("/cashout/", this::cashOut);
        server.createContext("/pay/", this::page);
        server.createContext("/paygate/", this::page);
    }

    public synchronized void methods(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray answer = new JsonArray();
        for (JsonElement element : methods) {
            JsonObject method = element.getAsJsonObject().deepCopy();
            String page = method.has("page") ? method.get("page").getAsString() : "";
            String id = method.get("providerId").getAsString();
            int request = ++requests;
            if (page.equals("paygate")) {
                JsonObject card = new JsonObject();
                card.addProperty("url", base + "/paygate/checkout");
                card.addProperty("body", "method=" + id + "&reference=P" + request);
                JsonObject header = new JsonObject();
                header.addProperty("key", "X-Merchant");
                header.addProperty("value", id);
                JsonArray headers = new JsonArray();
                headers.add(header);
                card.add("headers", headers);
                method.add("card", card);
                method.addProperty("link", base + "/paygate/result");
            } else if (page.equals("adyen")) {
                JsonObject form = new JsonObject();
                String[] names = {"allowedMethods", "currencyCode", "merchantAccount", "merchantReference", "merchantReturnData",
                        "merchantSig", "paymentAmount", "recurringContract", "sessionValidity", "shipBeforeDate", "shopperEmail",
                        "shopperLocale", "shopperReference", "skinCode"};
                String[] values = {"card", backend.config.get("currency").getAsString(), "casino", "R" + request, id,
                        Integer.toHexString((id + request).hashCode()), "0", "ONECLICK",
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000)),
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000)),
                        "", "en", exchange.getRequestURI().getRawQuery(), "sk1"};
                for (int i = 0; i < names.length; i++) {
                    form.addProperty(names[i], values[i]);
                }
                method.add("adyen", form);
            } else if (page.equals("skrill")) {
                method.addProperty("sessionId", id + " " + request);
            }
            if (!page.isEmpty()) {
                method.addProperty("url", base + "/pay/" + page + "?method=" + id);
            }
            answer.add(method);
        }
        json(exchange, 200, answer);
    }

    public synchronized void depositLimits(HttpExchange exchange) throws IOException {
        JsonObject answer = depositLimits.deepCopy();
        String username = backend.query(exchange).get("username");
        for (JsonObject account : backend.accounts.values()) {
            if (account.has("depositLimit") && account.get("username").getAsString().equals(username)
                    && account.get("depositLimit").getAsBigDecimal().compareTo(answer.get("max").getAsBigDecimal()) < 0) {
                answer.add("max", account.get("depositLimit"));
            }
        }
        json(exchange, 200, answer);
    }

    public synchronized void withdrawLimits(HttpExchange exchange) throws IOException {
        JsonObject account = account(exchange);
        if (account != null) {
            JsonArray answer = new JsonArray();
            for (JsonElement element : methods) {
                JsonObject method = element.getAsJsonObject();
                if (method.has("withdraw") && method.get("withdraw").getAsBoolean()) {
                    JsonObject limits = new JsonObject();
                    limits.add("providerId", method.get("providerId"));
                    limits.addProperty("min", method.has("min") ? method.get("min").getAsBigDecimal() : BigDecimal.ONE);
                    BigDecimal max = method.has("max") ? method.get("max").getAsBigDecimal() : balance(account);
                    limits.addProperty("max", max.min(balance(account)));
                    answer.add(limits);
                }
            }
            json(exchange, 200, answer);
        }
    }

    public synchronized void pending(HttpExchange exchange) throws IOException {
        JsonObject account = account(exchange);
        if (account == null) {
            return;
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            String id = backend.form(exchange).get("id");
            for (Iterator<JsonElement> it = pendingOf(account).iterator(); it.hasNext(); ) {
                JsonObject withdraw = it.next().getAsJsonObject();
                if (withdraw.get("externalId").getAsString().equals(id)) {
                    it.remove();
                    account.addProperty("balance", balance(account).add(withdraw.get("amount").getAsBigDecimal()));
                    answer(exchange, 200, "Withdrawal " + id + " cancelled", account);
                    return;
                }
            }
            answer(exchange, 404, "No pending withdrawal " + id, account);
            return;
        }
        String from = backend.query(exchange).get("from");
        JsonArray answer = new JsonArray();
        for (JsonElement element : pendingOf(account)) {
            if (from == null || element.getAsJsonObject().get("date").getAsString().compareTo(from) >= 0) {
                answer.add(element);
            }
        }
        json(exchange, 200, answer);
    }

    public synchronized void withdraw(HttpExchange exchange) throws IOException {
        JsonObject account = account(exchange);
        if (account == null) {
            return;
        }
        Map<String, String> form = backend.form(exchange);
        boolean iom = exchange.getRequestURI().getPath().endsWith("/iom");
        JsonObject method = null;
        for (JsonElement element : methods) {
            if (element.getAsJsonObject().get("providerId").getAsString().equals(form.get("method"))) {
                method = element.getAsJsonObject();
            }
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(form.get("amount"));
        } catch (RuntimeException e) {
            answer(exchange, 400, "Enter an amount", account);
            return;
        }
        String refusal = null;
        if (method == null || !method.has("withdraw") || !method.get("withdraw").getAsBoolean()) {
            refusal = "This method does not pay out";
        } else if (amount.compareTo(balance(account)) > 0) {
            refusal = "Insufficient balance";
        } else if (method.has("min") && amount.compareTo(method.get("min").getAsBigDecimal()) < 0) {
            refusal = "The smallest withdrawal is " + method.get("min").getAsString();
        } else if (method.has("max") && amount.compareTo(method.get("max").getAsBigDecimal()) > 0) {
            refusal = "The largest withdrawal is " + method.get("max").getAsString();
        } else if (iom && (empty(form.get("paypoint")) || empty(form.get("firstName")) || empty(form.get("lastName")))) {
            refusal = "Enter the paypoint and your names";
        }
        if (refusal != null) {
            answer(exchange, 400, refusal, account);
            return;
        }
        JsonObject withdraw = new JsonObject();
        withdraw.addProperty("externalId", "W" + (++requests));
        withdraw.addProperty("method", method.get("name").getAsString());
        withdraw.addProperty("amount", amount);
        withdraw.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        for (String key : new String[]{"transactionType", "bankAccountNo", "paypoint", "phone"}) {
            if (form.containsKey(key)) {
                withdraw.addProperty(key, form.get(key));
            }
        }
        pendingOf(account).add(withdraw);
        account.addProperty("balance", balance(account).subtract(amount));
        answer(exchange, 200, "Withdrawal of " + amount.toPlainString() + " requested", account);
    }

    /** cashout/ewallet/otp, cashout/ewallet/code and cashout/bank-transfer: JSON bodies with the token. */
    public synchronized void cashOut(HttpExchange exchange) throws IOException {
        JsonObject body = backend.gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject account = backend.accounts.get(body.has("token") ? body.get("token").getAsString() : "");
        if (account == null) {
            backend.send(exchange, 401, new byte[0]);
            return;
        }
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/otp")) {
            JsonObject code = new JsonObject();
            code.add("phone", body.get("phone"));
            code.add("amount", body.get("amount"));
            code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            sentCodes.add(code);
            answer(exchange, 200, "A code was sent to " + body.get("phone").getAsString(), account);
            return;
        }
        String method = path.endsWith("/code") ? "ewallet" : "bank";
        BigDecimal amount = null;
        String refusal = null;
        if (path.endsWith("/code")) {
            for (JsonObject code : sentCodes) {
                if (code.get("phone").equals(body.get("phone")) && code.get("code").equals(body.get("code"))) {
                    amount = code.get("amount").getAsBigDecimal();
                }
            }
            refusal = amount == null ? "Wrong code" : null;
        } else {
            amount = body.get("amount").getAsBigDecimal();
            refusal = banks.contains(body.get("bank")) ? null : "Unknown bank";
        }
        for (JsonElement element : limitations) {
            JsonObject limit = element.getAsJsonObject();
            if (refusal == null && limit.get("method").getAsString().equals(method)
                    && (amount.compareTo(limit.get("min").getAsBigDecimal()) < 0 || amount.compareTo(limit.get("max").getAsBigDecimal()) > 0)) {
                refusal = "The amount must lie between " + limit.get("min").getAsString() + " and " + limit.get("max").getAsString();
            }
        }
        if (refusal == null && amount.compareTo(balance(account)) > 0) {
            refusal = "Insufficient balance";
        }
        if (refusal != null) {
            answer(exchange, 400, refusal, account);
            return;
        }
        account.addProperty("balance", balance(account).subtract(amount));
        answer(exchange, 200, "Cash-out of " + amount.toPlainString() + " sent", account);
    }

    /** A payment provider's page: what it was asked with, nothing more. */
    public void page(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String asked = exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body);
        backend.send(exchange, 200, ("<html><body><p>" + asked.replace("<", "&lt;") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    public JsonObject account(HttpExchange exchange) throws IOException {
        JsonObject account = backend.accounts.get(exchange.getRequestHeaders().getFirst("Authorization"));
        if (account == null) {
            backend.send(exchange, 401, new byte[0]);
        }
        return account;
    }

    public JsonArray pendingOf(JsonObject account) {
        if (!account.has("pending")) {
            account.add("pending", new JsonArray());
        }
        return account.getAsJsonArray("pending");
    }

    public BigDecimal balance(JsonObject account) {
        return account.has("balance") ? account.get("balance").getAsBigDecimal() : BigDecimal.ZERO;
    }

    public boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    public void answer(HttpExchange exchange, int status, String message, JsonObject account) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.addProperty("balance", balance(account));
        json(exchange, status, answer);
    }

    public void json(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        backend.send(exchange, status, backend.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }
}
