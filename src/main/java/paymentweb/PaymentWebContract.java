package paymentweb;

import com.arellomobile.mvp.MvpView;

/** A hosted payment page screen. */
public interface PaymentWebContract extends MvpView {
}
