/*
 * One class serves as both the subscribe hook and the finishing action of the download stream.
 * accept adds the new subscription to the presenter's disposables, and run clears them once the
 * stream ends.
 */
package splashmvp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** Start (0) and end (1) of the update download: the download is kept until it ends or the screen goes. */
public final class PresenterAction implements Consumer<Disposable>, Action {

    public final SplashPresenter presenter;
    public final int type;

    public PresenterAction(SplashPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void accept(Disposable disposable) {
        presenter.disposables.add(disposable);
    }

    @Override
    public void run() {
        // clear disposes everything in the presenter's set, not only the download, and leaves the
        // set usable for later additions.
        presenter.disposables.clear();
    }
}
