package paymentmethod;

import com.arellomobile.mvp.MvpView;

/** A funds module view that FundsRegistry lists; no screen here implements it. */
public interface PaymentMethodView extends MvpView {
}
