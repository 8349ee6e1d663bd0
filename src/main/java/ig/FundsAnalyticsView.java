package ig;

import com.arellomobile.mvp.MvpView;

/** A funds screen whose visits are tracked. */
public interface FundsAnalyticsView extends MvpView {
}
