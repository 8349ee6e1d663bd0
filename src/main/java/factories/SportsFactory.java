/*
 * Each instance stores only the index it was made with, and getViewState returns null for every
 * index.
 */
package factories;

import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * The view-state providers of the funds module's presenters, one per index as FundsRegistry
 * lists them. The funds presenters speak to their attached views directly, so none keeps a view
 * state.
 */
public final class SportsFactory extends ViewStateProvider {

    public final int index;

    public SportsFactory(int index) {
        this.index = index;
    }

    @Override
    public MvpViewState getViewState() {
        return null;
    }
}
