package account;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

/** An auth module presenter that ApiRegistry lists; no screen here binds it. */
public class AddressInfo extends MvpPresenter<MvpView> {
}
