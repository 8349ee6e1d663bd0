/*
 * One binder class serves all provider screens, told apart by index. It binds no presenters, since
 * getPresenterFields always returns an empty list.
 */
package providers;

import com.arellomobile.mvp.PresenterBinder;

import java.util.Collections;
import java.util.List;

/** The presenter binders of the provider screens (0 loader, 1 router, 2 callback, 3 bridge): none declares a presenter field. */
public final class ProviderFactory extends PresenterBinder<Object> {

    public final int index;

    public ProviderFactory(int index) {
        this.index = index;
    }

    @Override
    public List getPresenterFields() {
        return Collections.emptyList();
    }
}
