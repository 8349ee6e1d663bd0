/*
 * Immutable row of the signed-in balance menu. The short constructor gives a plain row with no
 * amount and no highlight.
 */
package com.evtario.sportpesa.commonmodule.data.models;

/** A row of the signed-in balance menu: title, icon, what it opens (id), and an amount to show. */
public class LoggedMenuItem {

    public final String title;
    public final int iconRes;
    public final int id;
    /**
     * Amount text shown on the row; null when the row has none.
     */
    public final String value;
    public final boolean highlighted;

    public LoggedMenuItem(String title, int iconRes, int id, String value, boolean highlighted) {
        this.title = title;
        this.iconRes = iconRes;
        this.id = id;
        this.value = value;
        this.highlighted = highlighted;
    }

    /**
     * Same as the full constructor with value null and highlighted false.
     */
    public LoggedMenuItem(String title, int iconRes, int id) {
        this(title, iconRes, id, null, false);
    }
}
