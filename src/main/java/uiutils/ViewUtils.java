package uiutils;

import android.util.Patterns;

/** Text checks of the conversation's rows. */
public final class ViewUtils {

    public static boolean containsLinks(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }
}
