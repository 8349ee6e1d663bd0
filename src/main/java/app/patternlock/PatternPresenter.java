/*
 * Works in two modes chosen by content. In set-up mode a drawn pattern derives a key that encrypts
 * the password into the "ptn_pass" preference. In unlock mode the same pattern re-derives that
 * key, decrypts the password and asks the view to log in with it. The login outcome comes back
 * through LoginPresenter.results, and patternLogin tells onLoginResult which mode started it. The
 * static lock, unlock and keyFor methods hold all the cryptography and keep no state.
 */
package app.patternlock;

import android.content.Context;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.preferences.SecurityPreferences;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.login.LoginPresenter;
import io.reactivex.disposables.Disposable;

/**
 * Sets up and checks the login pattern. With content (the password to keep) a drawn pattern
 * locks the password under a key made from the pattern and stores it as "ptn_pass". Without
 * content a drawn pattern unlocks the stored password and logs in with it; after
 * MAX_ATTEMPTS wrong patterns the pattern login is given up.
 */
public class PatternPresenter extends MvpPresenter<PatternContract> {

    /**
     * Counted in characters of the pattern string, so "012" is rejected before any key is made and
     * does not count as a wrong attempt.
     */
    public static final int MIN_DOTS = 4;
    /**
     * With 3, the first and second wrong patterns show an error and the third closes the dialog.
     */
    public static final int MAX_ATTEMPTS = 3;

    /**
     * Non-null selects set-up mode; null selects unlock mode.
     */
    public String content;
    public PatternPrompt prompt;
    public SecurityPreferences securityPrefs;
    public UserPreferences session;
    /**
     * Counts wrong patterns in a row; a correct pattern resets it to 0.
     */
    public int wrongAttempts;
    /** True while a login started by a drawn pattern is under way. */
    public boolean patternLogin;
    /**
     * Subscription to LoginPresenter.results, released in onDestroy.
     */
    public Disposable loginResults;

    @Override
    public void attachView(PatternContract view) {
        // Only the first attach builds the preference wrappers, and the view must be a Fragment
        // for the cast to work. Later attaches reuse the same objects.
        if (securityPrefs == null) {
            Context context = ((Fragment) view).requireContext();
            securityPrefs = new SecurityPreferences(context);
            session = new UserPreferences(context);
            prompt = new PatternPrompt(securityPrefs);
        }
        super.attachView(view);
    }

    @Override
    protected void onFirstViewAttach() {
        // One subscription serves every attached view, because onLoginResult loops over them
        // itself.
        loginResults = LoginPresenter.results.subscribe(this::onLoginResult);
    }

    /**
     * A password login ends: after a pattern it completes the login, else it unlocks set-up.
     * Updated terms (a help page with the terms and privacy addresses) or a document to verify
     * that the backend names are shown first; their dialogs go on from there.
     */
    public void onLoginResult(LoginPresenter.Result result) {
        for (PatternContract view : getAttachedViews()) {
            // The checks run in order: a null token means the login failed, terms come before
            // verify, and only a plain success reaches onPasswordChecked.
            if (result.token == null) {
                view.showMessage(R.string.err_login_failed);
            } else if (result.answer.has("terms")) {
                JsonObject terms = result.answer.getAsJsonObject("terms");
                view.showTermsDialog(text(terms, "help"), text(terms, "tc"), text(terms, "pp"));
            } else if (result.answer.has("verify")) {
                JsonObject verify = result.answer.getAsJsonObject("verify");
                view.showVerifyDialog(text(verify, "message"), text(verify, "confirm"), text(verify, "tc"), text(verify, "cancel"));
            } else {
                view.onPasswordChecked(result.password, !patternLogin, result.token, true);
            }
        }
        // Reset after every result, failures included, so the next result counts as a password
        // login unless a new pattern sets it again.
        patternLogin = false;
    }

    public static String text(JsonObject object, String key) {
        // A missing key gives null, so a dialog can be shown with some texts absent.
        return object.has(key) ? object.get(key).getAsString() : null;
    }

    /** pattern: the ids of the drawn dots in order, e.g. "0124". */
    public void onPatternDrawn(String pattern) {
        if (pattern.length() < MIN_DOTS) {
            for (PatternContract view : getAttachedViews()) {
                view.showPatternError(R.string.pattern_too_short);
            }
            return;
        }
        // Each set-up drawing overwrites "ptn_pass" with a new salt and IV, so only the last
        // pattern drawn will unlock.
        if (content != null) {
            try {
                securityPrefs.prefs.edit().putString("ptn_pass", lock(content, pattern)).apply();
            } catch (GeneralSecurityException e) {
                for (PatternContract view : getAttachedViews()) {
                    view.showPatternError(R.string.pattern_not_saved);
                }
                return;
            }
            for (PatternContract view : getAttachedViews()) {
                view.onPatternEnabled();
            }
            return;
        }
        String password;
        try {
            // A missing stored value, text that is not Base64 (IllegalArgumentException) and a
            // failed GCM check all become null here and count as a wrong pattern.
            password = unlock(securityPrefs.prefs.getString("ptn_pass", ""), pattern);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            password = null;
        }
        if (password == null) {
            // The count rises before the views are told, so the third wrong pattern already closes
            // the dialog.
            wrongAttempts++;
            for (PatternContract view : getAttachedViews()) {
                if (wrongAttempts >= MAX_ATTEMPTS) {
                    view.closeWithMessage(R.string.pattern_attempts_exceeded);
                } else {
                    view.showPatternError(R.string.pattern_wrong);
                }
            }
            return;
        }
        // patternLogin is set before the login starts, so the result it brings is treated as a
        // pattern login.
        wrongAttempts = 0;
        patternLogin = true;
        for (PatternContract view : getAttachedViews()) {
            view.loginWithCredentials(session.getUsername(), password);
        }
    }

    public static SecretKeySpec keyFor(String pattern, byte[] salt) throws GeneralSecurityException {
        // PBKDF2 with 10000 iterations gives a 256-bit AES key. The same pattern and salt always
        // give the same key, which is why unlock can rebuild it from the stored salt.
        PBEKeySpec spec = new PBEKeySpec(pattern.toCharArray(), salt, 10000, 256);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    /** Base64 of salt (16 bytes), IV (12 bytes) and the AES-GCM encrypted text. */
    public static String lock(String text, String pattern) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        random.nextBytes(salt);
        random.nextBytes(iv);
        // GCM with a 128-bit tag both encrypts and detects a wrong key. A fresh random IV is drawn
        // on every lock, because GCM must not reuse an IV under the same key.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keyFor(pattern, salt), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The sealed bytes include the 16-byte tag, so an 8-byte password gives 24 sealed bytes
        // and 16 + 12 + 24 = 52 bytes in all.
        ByteBuffer out = ByteBuffer.allocate(salt.length + iv.length + sealed.length);
        out.put(salt).put(iv).put(sealed);
        return Base64.encodeToString(out.array(), Base64.NO_WRAP);
    }

    /** The text that lock stored; a wrong pattern fails the GCM check and throws. */
    public static String unlock(String stored, String pattern) throws GeneralSecurityException {
        byte[] all = Base64.decode(stored, Base64.NO_WRAP);
        // 28 is the 16-byte salt plus the 12-byte IV; anything shorter cannot hold them.
        if (all.length < 28) {
            throw new GeneralSecurityException("no stored pattern");
        }
        ByteBuffer in = ByteBuffer.wrap(all);
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        // Everything after the first 28 bytes is the ciphertext together with its tag.
        byte[] sealed = new byte[all.length - 28];
        in.get(salt).get(iv).get(sealed);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keyFor(pattern, salt), new GCMParameterSpec(128, iv));
        // With a wrong pattern the key differs, so doFinal fails the tag check and throws an
        // AEADBadTagException, which is a GeneralSecurityException.
        return new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
    }

    @Override
    public void onDestroy() {
        // Null when onFirstViewAttach never ran.
        if (loginResults != null) {
            loginResults.dispose();
        }
    }
}
