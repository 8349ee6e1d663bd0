/*
 * Immutable header row: a text resource id, and a flag for drawing a line.
 */
package com.evtario.sportpesa.commonmodule.data.models;

/** A header row of a list: a text, and whether a line is drawn under it. */
public class CommonDivider {

    /**
     * Resource id of the header text.
     */
    public final int text;
    public final boolean line;

    public CommonDivider(int text, boolean line) {
        this.text = text;
        this.line = line;
    }
}
