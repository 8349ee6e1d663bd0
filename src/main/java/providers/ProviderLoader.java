package providers;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

/** A funds module presenter that FundsRegistry lists; no screen here binds it. */
public class ProviderLoader extends MvpPresenter<MvpView> {
}
