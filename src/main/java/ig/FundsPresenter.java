/*
 * Builds a funds screen's rows and pushes them to every attached view. init sets the methods, the
 * balance and the mode. attachView builds the repository once and shows the rows. reload changes
 * the methods and the mode, and in withdraw mode fetches the pending withdrawals before showing.
 * show rebuilds every row from the current state each time, so it can safely be called again.
 */
package ig;

import com.arellomobile.mvp.MvpPresenter;
import com.evtario.sportpesa.commonmodule.data.models.CommonDivider;
import com.evtario.sportpesa.commonmodule.data.models.funds.BalanceDivider;
import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;
import com.evtario.sportpesa.commonmodule.data.models.funds.PendingWithdraw;
import com.evtario.sportpesa.commonmodule.data.preferences.PreferencesStore;
import com.evtario.sportpesa.fundsmodule.data.network.api.FundsUserAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import casino.funds.StringResources;
import funds.network.FundsRepository;
import io.reactivex.disposables.CompositeDisposable;

import com.evtario.sportpesa.casino.tz.R;

/**
 * The funds list: the balance row, in withdraw mode the pending withdrawals of the last 30 days,
 * then the methods, those of one group folded into one group row.
 */
public class FundsPresenter extends MvpPresenter<FundsView> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public FundsRepository repository;
    public PreferencesStore preferences;
    /**
     * Each item must be a FundMethod, or the cast in show fails.
     */
    public List items = new ArrayList();
    /** One balance row for every showing, so that the balance the screen updates stays. */
    public BalanceDivider balanceRow;
    public boolean withdraw;
    /**
     * The last fetched pending withdrawals; show uses them only in withdraw mode.
     */
    public List<PendingWithdraw> pending = new ArrayList<>();

    public void init(List items, String balance, boolean withdraw) {
        // A null list becomes an empty one, so show can always iterate it.
        this.items = items != null ? items : new ArrayList();
        this.balanceRow = new BalanceDivider(balance);
        this.withdraw = withdraw;
    }

    @Override
    public void attachView(FundsView view) {
        // The repository and preferences are built from the view on the first attach only, and the
        // view must be a Fragment. Later attaches reuse them.
        if (repository == null) {
            android.content.Context context = ((androidx.fragment.app.Fragment) view).requireContext();
            repository = new FundsRepository(FundsUserAPI.create(context));
            preferences = new PreferencesStore(context);
        }
        super.attachView(view);
        // A newly attached view gets the rows at once.
        show();
    }

    /** In withdraw mode the pending withdrawals are fetched again; the rows follow. */
    public void reload(List items, boolean withdraw) {
        this.items = items != null ? items : new ArrayList();
        this.withdraw = withdraw;
        // Outside withdraw mode no request is needed.
        if (!withdraw) {
            show();
            return;
        }
        for (FundsView view : getAttachedViews()) {
            view.setLoading(true);
        }
        // 30 days is 2,592,000,000 ms, which is past the int range, hence 30L. The date is
        // formatted in the device's default time zone.
        String from = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 30L * 86400000));
        disposables.add(repository.getPendingWithdraws(preferences.getUsername(), preferences.getAuthToken(), from)
                .subscribe(list -> {
                    pending = (List<PendingWithdraw>) list;
                    // On error, show still runs with the previous pending list.
                    show();
                }, error -> show()));
    }

    public void show() {
        List rows = new ArrayList();
        rows.add(balanceRow);
        // The pending heading and rows appear only in withdraw mode, and only when at least one
        // withdrawal is pending.
        if (withdraw && !pending.isEmpty()) {
            rows.add(new CommonDivider(R.string.funds_pending_text, true));
            rows.addAll(pending);
        }
        // LinkedHashMap keeps the groups in the order they first appear.
        Map<String, FundMethod> groups = new LinkedHashMap<>();
        List methods = new ArrayList();
        for (Object item : items) {
            FundMethod method = (FundMethod) item;
            if (method.group == null) {
                methods.add(method);
            } else if (!groups.containsKey(method.group)) {
                FundMethod group = new FundMethod();
                group.name = method.group;
                group.methods = new ArrayList<>();
                groups.put(method.group, group);
                methods.add(group);
            }
            if (method.group != null) {
                groups.get(method.group).methods.add(method);
            }
        }
        if (!methods.isEmpty()) {
            // One heading sits above all the methods, worded by the mode.
            rows.add(new CommonDivider(withdraw ? R.string.funds_withdraw_text : StringResources.deposit_text, false));
            rows.addAll(methods);
        }
        for (FundsView view : getAttachedViews()) {
            // empty is true when no method shows and, in withdraw mode, no pending withdrawal
            // shows either.
            view.showItems(rows, methods.isEmpty() && (!withdraw || pending.isEmpty()));
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops any request still running when the presenter ends.
        disposables.dispose();
    }
}
