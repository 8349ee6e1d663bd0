package skrill;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

/** A funds module presenter that FundsRegistry lists; no screen here binds it. */
public class SkrillPresenter extends MvpPresenter<MvpView> {
}
