/*
 * Builds initials drawables that share one text colour, white unless textColor is changed before
 * build.
 */
package w1;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class InitialsDrawableBuilder {

    public int textColor = Color.WHITE;

    public Drawable build(String text, int backgroundColor) {
        return new InitialsDrawable(text, backgroundColor, textColor);
    }
}
