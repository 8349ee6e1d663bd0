package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;

/**
 * Stand-in for the app's account creation, part of the backend stand-in: POST auth/register with
 * the JSON details (usr, pwd, pwdConfirm, over18, terms, referral, idNumber). A new account is kept
 * with the backend's accounts under a new token, so that auth/login accepts its username and
 * password; it answers {"username", "otpAttempts"}. It refuses (400, {"message"}) details without
 * a username or password, without terms or age accepted, with a confirmation that differs, with
 * an ID number (YYMMDD...) of someone under 18, and (409) a username that has an account.
 */
public class RegistrationEndpoints {

    /** How many times a registration code may be asked for. */
    public static final int OTP_ATTEMPTS = 3;

    public final Backend backend;

    public RegistrationEndpoints(Backend backend) {
        this.backend = backend;
    }

    public void register(HttpExchange exchange) throws IOException {
        synchronized (backend) {
            JsonObject details = backend.gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            String username = text(details, "usr");
            String password = text(details, "pwd");
            String refusal = null;
            int status = 400;
            if (username.isEmpty() || password.isEmpty()) {
                refusal = "Enter a mobile number and a password.";
            } else if (!details.has("terms") || !details.get("terms").getAsBoolean()
                    || !details.has("over18") || !details.get("over18").getAsBoolean()) {
                refusal = "Accept the terms and confirm your age.";
            } else if (details.has("pwdConfirm") && !password.equals(text(details, "pwdConfirm"))) {
                refusal = "The passwords differ.";
            } else if (details.has("idNumber") && !adult(text(details, "idNumber"))) {
                refusal = "Your ID number shows that you are under 18.";
            } else {
                for (JsonObject account : backend.accounts.values()) {
                    if (account.has("username") && username.equals(account.get("username").getAsString())) {
                        refusal = "This mobile number already has an account.";
                        status = 409;
                    }
                }
            }
            if (refusal != null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("message", refusal);
                backend.send(exchange, status, backend.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject account = new JsonObject();
            account.addProperty("username", username);
            account.addProperty("password", password);
            account.addProperty("initials", username.substring(Math.max(0, username.length() - 2)));
            account.addProperty("balance", 0);
            account.addProperty("bonus", 0);
            if (details.has("referral")) {
                account.add("referral", details.get("referral"));
            }
            backend.accounts.put("tok-" + (backend.accounts.size() + 1) + "-" + username, account);
            JsonObject answer = new JsonObject();
            answer.addProperty("username", username);
            answer.addProperty("otpAttempts", OTP_ATTEMPTS);
            backend.send(exchange, 200, backend.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String text(JsonObject details, String key) {
        return details.has(key) && !details.get(key).isJsonNull() ? details.get(key).getAsString().trim() : "";
    }

    /** An ID number begins with the birth date, YYMMDD; a year ahead of this one is last century. */
    public static boolean adult(String idNumber) {
        if (!idNumber.matches("\\d{6}.*")) {
            return false;
        }
        int year = 2000 + Integer.parseInt(idNumber.substring(0, 2));
        if (year > LocalDate.now().getYear()) {
            year -= 100;
        }
        try {
            LocalDate born = LocalDate.of(year, Integer.parseInt(idNumber.substring(2, 4)), Integer.parseInt(idNumber.substring(4, 6)));
            return Period.between(born, LocalDate.now()).getYears() >= 18;
        } catch (java.time.DateTimeException e) {
            return false;
        }
    }
}
