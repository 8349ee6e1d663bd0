/*
 * One callback that gets the failed items and the error behind them.
 */
package f9;

import java.util.List;

/** Hears that log records could not be uploaded. */
public interface b_2 {

    void s(List items, Throwable error);
}
