package settings;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

/** An auth module presenter that ApiRegistry lists; no screen here binds it. */
public class LimitInfo extends MvpPresenter<MvpView> {
}
