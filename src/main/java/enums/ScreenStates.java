/*
 * Lists the survey pane's int states and maps a state to its array position, which is the same
 * number.
 */
package enums;

/**
 * The survey pane's screen states, kept as ints: 0 the default (nothing to restore), 1 the
 * survey, 2 the thank-you page.
 */
public final class ScreenStates {

    /** The states from the default up to last, in order, so that a state is its own index. */
    public static int[] values(int last) {
        // last 2 gives {0, 1, 2}; last -1 gives an empty array, and anything lower throws
        // NegativeArraySizeException.
        int[] states = new int[last + 1];
        for (int i = 0; i <= last; i++) {
            states[i] = i;
        }
        return states;
    }

    public static int indexOf(int state) {
        return state;
    }
}
