package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the backend's chips transfer between an account's two wallets: the sports wallet
 * (the account's "sportsBalance") and the casino chips (its "balance"). All need the token.
 * GET chips/balance: {sports, casino, currency}.
 * GET chips/debitinfo?from=sports|casino&amount=: what the debit would take, {amount, taxApplied,
 * currentBalance}; a debit of the casino pays the tax of the backend's country (config "country",
 * default TZ) on the amount.
 * POST chips/transfer (form from, amount): moves the amount to the other wallet, the tax taken
 * from the casino as well; answers {message, balance (the receiving wallet's after it), tax}.
 * An amount that is missing, not above zero, or above the wallet (with its tax) is refused with
 * 400 {message}.
 */
public class ChipsEndpoints {

    public final Backend backend;

    public ChipsEndpoints(Backend backend) {
        this.backend = backend;
    }

    public void register() {
        backend.server.createContext("/chips/balance", this::balance);
        backend.server.createContext("/chips/debitinfo", exchange -> debit(exchange, backend.query(exchange), false));
        backend.server.createContext("/chips/transfer", exchange -> debit(exchange, backend.form(exchange), true));
    }

    /** The tax rate on a casino debit in the country. */
    public static double taxRate(String country) {
        switch (country) {
            case "KE":
                return 0.2;
            case "TZ":
                return 0.1;
            default:
                return 0;
        }
    }

    public static BigDecimal amount(JsonObject account, String wallet) {
        return account.has(wallet) ? account.get(wallet).getAsBigDecimal() : BigDecimal.ZERO;
    }

    public void balance(HttpExchange exchange) throws IOException {
        synchronized (backend) {
            JsonObject account = backend.accounts.get(exchange.getRequestHeaders().getFirst("Authorization"));
            if (account == null) {
                backend.send(exchange, 401, new byte[0]);
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("sports", amount(account, "sportsBalance"));
            answer.addProperty("casino", amount(account, "balance"));
            answer.add("currency", backend.config.get("currency"));
            send(exchange, 200, answer);
        }
    }

    /** Works out the debit of the "from" wallet; with transfer set, also makes it. */
    public void debit(HttpExchange exchange, Map<String, String> params, boolean transfer) throws IOException {
        synchronized (backend) {
            JsonObject account = backend.accounts.get(exchange.getRequestHeaders().getFirst("Authorization"));
            if (account == null) {
                backend.send(exchange, 401, new byte[0]);
                return;
            }
            boolean fromCasino = "casino".equals(params.get("from"));
            String wallet = fromCasino ? "balance" : "sportsBalance";
            BigDecimal amount;
            try {
                amount = new BigDecimal(params.get("amount"));
            } catch (RuntimeException e) {
                amount = BigDecimal.ZERO;
            }
            String country = backend.config.has("country") ? backend.config.get("country").getAsString() : "TZ";
            BigDecimal tax = fromCasino ? amount.multiply(BigDecimal.valueOf(taxRate(country))).setScale(2, RoundingMode.HALF_UP)
                    : BigDecimal.ZERO;
            BigDecimal balance = amount(account, wallet);
            if (amount.signum() <= 0) {
                refuse(exchange, "Enter an amount to transfer.");
                return;
            }
            if (amount.add(tax).compareTo(balance) > 0) {
                refuse(exchange, "Not enough funds in your " + (fromCasino ? "casino" : "sports") + " wallet.");
                return;
            }
            JsonObject answer = new JsonObject();
            if (!transfer) {
                answer.addProperty("amount", amount);
                answer.addProperty("taxApplied", tax);
                answer.addProperty("currentBalance", balance);
                send(exchange, 200, answer);
                return;
            }
            String to = fromCasino ? "sportsBalance" : "balance";
            account.addProperty(wallet, balance.subtract(amount).subtract(tax));
            account.addProperty(to, amount(account, to).add(amount));
            answer.addProperty("message", "Transferred " + amount + " from " + (fromCasino ? "casino to sports." : "sports to casino."));
            answer.addProperty("balance", amount(account, to));
            answer.addProperty("tax", tax);
            send(exchange, 200, answer);
        }
    }

    public void refuse(HttpExchange exchange, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        send(exchange, 400, answer);
    }

    public void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        backend.send(exchange, status, backend.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }
}
