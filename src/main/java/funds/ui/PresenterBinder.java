/*
 * Lets the MVP library create and attach FundsFragment's presenters. The constructor gives the
 * library a tag and presenter class for the type, providePresenter builds a fresh presenter, and
 * bind stores it on the fragment through setPresenter.
 */
package funds.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ig.FundsPresenter;

import qg.CancelWithdrawPresenter;

import rg.BalancePresenter;

/**
 * Binds one presenter of FundsFragment per type. 0 is the cancel-withdraw presenter, 1 is
 * FundsPresenter, and 2 is BalancePresenter. The constructor, newPresenter and setPresenter must
 * keep the same mapping.
 */
public final class PresenterBinder extends PresenterField<FundsFragment> {

    public final int type;

    public PresenterBinder(int type) {
        // Any type other than 1 or 2 gets the cancel-withdraw tag and class, the same as type 0.
        super(type == 1 ? "presenter"
                        : (type == 2 ? "userBalancePresenter" : "cancelWithdrawPresenter"),
                PresenterType.LOCAL, null,
                type == 1 ? FundsPresenter.class
                        : (type == 2 ? BalancePresenter.class : CancelWithdrawPresenter.class));
        this.type = type;
    }

    @Override
    public final MvpPresenter<?> providePresenter(FundsFragment target) {
        // Every branch calls newPresenter, which makes the type-based choice itself.
        switch (type) {
            case 0:
                return newPresenter();
            case 1:
                return newPresenter();
            default:
                return newPresenter();
        }
    }

    @Override
    public final void bind(FundsFragment target,
                           MvpPresenter presenter) {
        switch (type) {
            case 0:
                setPresenter(target, presenter);
                break;
            case 1:
                setPresenter(target, presenter);
                break;
            default:
                setPresenter(target, presenter);
                break;
        }
    }

    /**
     * Type 2 reaches the default branch, which assigns balancePresenter.
     */
    public final void setPresenter(FundsFragment frag,
                                   MvpPresenter presenter) {
        switch (type) {
            case 0:
                // Each cast expects the presenter newPresenter made for this type; a presenter of
                // another class would throw ClassCastException.
                frag.withdrawPresenter =
                        (CancelWithdrawPresenter) presenter;
                break;
            case 1:
                frag.listPresenter =
                        (FundsPresenter) presenter;
                break;
            default:
                frag.balancePresenter =
                        (BalancePresenter) presenter;
        }
    }

    public final MvpPresenter newPresenter() {
        switch (type) {
            case 1:
                return new FundsPresenter();
            case 2:
                return new BalancePresenter();
            // Type 0 and any other value reach this branch, which matches the constructor's
            // fallback.
            default:
                return new CancelWithdrawPresenter();
        }
    }
}
