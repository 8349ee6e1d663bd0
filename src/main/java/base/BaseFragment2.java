/*
 * The view is built from getLayoutId() and wired in onViewCreated to the subclass's adapter,
 * refresh callback and empty-state texts, after which the presenters are attached. Presenters
 * follow the lifecycle through one lazily made MvpDelegate: they are detached on save, stop and
 * view destruction, and destroyed once under the rule in onDestroy. setItems, showEmptyState and
 * setRefreshing update the parts wired there.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arellomobile.mvp.MvpDelegate;
import com.evtario.sportpesa.casino.tz.R;

import java.util.List;

import adapters.BaseListAdapter;

/**
 * Base of a pull-to-refresh list screen (the transactions): the list (rv_list in srl_list), the
 * empty state (v_empty_state) and the screen's presenters, bound through its MvpDelegate. The
 * presenters are attached once the view is built, so a subclass's onViewCreated can use them
 * after calling super.
 */
public abstract class BaseFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public MvpDelegate<BaseFragment2> mvpDelegate;
    /**
     * refreshLayout, recyclerView and emptyStateView are null until onViewCreated, so
     * setRefreshing and showEmptyState need a built view.
     */
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyStateView emptyStateView;
    public boolean stateSaved;

    public abstract int getLayoutId();

    /** Extra options a screen can turn on; neither list screen turns one on, and this base reads none. */
    public abstract boolean[] getOptionFlags();

    public abstract int getEmptyTitleResId();

    public abstract int getEmptySubtitleResId();

    public abstract int getEmptyIconResId();

    /** Called when the balance row is shown or hidden; this base never hides it. */
    public abstract void onBalanceVisibilityChanged();

    /** Pull to refresh. */
    public abstract void refreshTransactions();

    /**
     * Called on every setItems and showEmptyState, so it should return the adapter that
     * onViewCreated set on the list; a new adapter each time would leave the list showing none of
     * the items.
     */
    public abstract BaseListAdapter getTransactionsAdapter();

    public MvpDelegate<BaseFragment2> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must hold srl_list, rv_list and v_empty_state, since each is used right after
        // without a null check.
        refreshLayout = view.findViewById(R.id.srl_list);
        recyclerView = view.findViewById(R.id.rv_list);
        emptyStateView = view.findViewById(R.id.v_empty_state);
        // A vertical linear layout, which is the default for LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getTransactionsAdapter());
        refreshLayout.setOnRefreshListener(this);
        // The empty state takes its title, subtitle and icon from the subclass once, and stays
        // hidden until showEmptyState says otherwise.
        emptyStateView.setup(getEmptyTitleResId(), getEmptySubtitleResId(), getEmptyIconResId(), 0);
        emptyStateView.setVisibility(View.GONE);
        stateSaved = false;
        // Attached last, so presenters that call back into the view find it fully wired.
        getMvpDelegate().onAttach();
    }

    @Override
    public void onRefresh() {
        // A pull on the refresh layout goes straight to the subclass, and the spinner keeps
        // turning until setRefreshing(false) is called.
        refreshTransactions();
    }

    @Override
    public void onStart() {
        super.onStart();
        stateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Same rule as BaseFragment: a finishing activity, or a removal without saved state, ends
        // the presenters, while saved state keeps them for the recreated fragment.
        super.onDestroy();
        // The presenters outlive a configuration change, not the screen's removal.
        if (requireActivity().isFinishing() || (isRemoving() && !stateSaved)) {
            getMvpDelegate().onDestroy();
        }
    }

    public void setItems(List items) {
        getTransactionsAdapter().setItems(items);
    }

    /** Shows the empty state instead of the list, with the adapter's message if it has one. */
    public void showEmptyState(boolean isEmpty) {
        // The adapter's emptyMessage wins, and with none the subtitle resource is shown again.
        String message = getTransactionsAdapter().emptyMessage;
        emptyStateView.setDescription(message != null ? message : getString(getEmptySubtitleResId()));
        // The empty state and the list always swap, so exactly one of them is visible after this
        // call.
        emptyStateView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
