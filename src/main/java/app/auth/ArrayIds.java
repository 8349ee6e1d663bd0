/*
 * Literal array resource ids. row_0 to row_3 run upward in steps of one, and txt_0 to txt_3
 * continue straight after row_3.
 */
package app.auth;

/**
 * Fixed resource ids. rega_success_confetti_colors sits one below row_0 in the same range.
 */
public abstract class ArrayIds {

    public static final int row_0 = 2130903045;
    public static final int row_1 = 2130903046;
    public static final int row_2 = 2130903047;
    public static final int row_3 = 2130903048;
    public static final int rega_success_confetti_colors = 2130903044;
    public static final int txt_0 = 2130903049;
    public static final int txt_1 = 2130903050;
    public static final int txt_2 = 2130903051;
    public static final int txt_3 = 2130903052;
}
