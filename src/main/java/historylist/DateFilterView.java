/*
 * The date-period part of a screen: its nav buttons and its from and to texts.
 */
package historylist;

/** A screen with a from/to period row. */
public interface DateFilterView {

    void disableNavButtons();

    void enableNavButtons();

    void setFromDateText(String date);

    void setToDateText(String date);
}
