/*
 * One provider class serves every auth presenter, told apart by index. getViewState always returns
 * null, so the Moxy presenters get no view state from it.
 */
package recovery;

import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * The view-state providers of the auth module's presenters, one per index as ApiRegistry lists
 * them. None of those presenters keeps a view state here.
 */
public final class AuthViewStateProvider extends ViewStateProvider {

    public final int index;

    public AuthViewStateProvider(int index) {
        this.index = index;
    }

    @Override
    public MvpViewState getViewState() {
        return null;
    }
}
