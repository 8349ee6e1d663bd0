/*
 * Applies the app settings that a load returns. On success it stores in shared preferences the
 * time the settings stop being valid and the idle timeout, then switches the global idle-timeout
 * flag; on failure it only logs, and the stored values stay as they were.
 */
package te;

import com.evtario.sportpesa.casino.data.AppSettings;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import v5.Logger2;

/** Takes the app settings (kind 1): keeps them until they run out and turns the idle timeout on or off. */
public final class PresenterError implements SingleObserver<AppSettings> {

    public final CasinoPresenter presenter;
    public final int kind;

    public PresenterError(CasinoPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(AppSettings settings) {
        // Expiry is now plus validMinutes in milliseconds, e.g. 5 minutes gives now + 300000; the
        // L suffix keeps the product a long.
        presenter.preferences.prefs.edit()
                .putLong("app_time", System.currentTimeMillis() + settings.validMinutes * 60_000L)
                .putInt("idle_timeout", settings.idleTimeout)
                .apply();
        Logger2.idleTimeoutEnabled = settings.idleTimeout > 0;
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError("app settings: " + e);
    }
}
