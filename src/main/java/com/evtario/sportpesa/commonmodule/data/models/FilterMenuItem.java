/*
 * Immutable label/value pair for a filter menu, set once in the constructor.
 */
package com.evtario.sportpesa.commonmodule.data.models;

/** One entry of a filter menu: the label shown and the value it filters on. */
public class FilterMenuItem {

    public final String label;
    /**
     * What the filter matches on, kept apart from the label that is shown.
     */
    public final String value;

    public FilterMenuItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
