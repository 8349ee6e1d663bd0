/*
 * Defines three constants naming the kinds of date selection.
 */
package app.datepicker2;

public enum SelectionMode {
   FREE_RANGE,
   SINGLE,
   FIXED_RANGE;
}
