/*
 * The screen contract: a loading flag and the rows, with empty true when only the balance row
 * shows.
 */
package ig;

import com.arellomobile.mvp.MvpView;

import java.util.List;

/** A funds list screen: its rows, and whether it has no method or withdrawal to show. */
public interface FundsView extends MvpView {

    void setLoading(boolean loading);

    void showItems(List rows, boolean empty);
}
