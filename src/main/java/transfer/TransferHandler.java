/*
 * A binder that returns no presenter fields, so binding through it sets nothing; index is only
 * kept from the constructor.
 */
package transfer;

import com.arellomobile.mvp.PresenterBinder;

import java.util.Collections;
import java.util.List;

/** The presenter binders of the auth module's other screens (0 to 9 as ApiRegistry lists them): none declares a presenter field. */
public final class TransferHandler extends PresenterBinder<Object> {

    public final int index;

    public TransferHandler(int index) {
        this.index = index;
    }

    @Override
    public List getPresenterFields() {
        return Collections.emptyList();
    }
}
