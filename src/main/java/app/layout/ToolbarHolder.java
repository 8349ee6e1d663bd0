/*
 * Keeps a reference to a toolbar; the frame layout passed to the constructor is not stored.
 */
package app.layout;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarHolder {
    public final Toolbar toolbar;

    public ToolbarHolder(FrameLayout frameLayout, Toolbar toolbar) {
        this.toolbar = toolbar;
    }

}
