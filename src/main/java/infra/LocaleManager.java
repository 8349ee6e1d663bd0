/*
 * Eagerly created singleton; getLanguage reads the default Locale on each call, so a changed
 * default shows at once.
 */
package infra;

import java.util.Locale;

/** The language the app runs in. */
public final class LocaleManager {

    private static final LocaleManager instance = new LocaleManager();

    public static LocaleManager getInstance() {
        return instance;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
