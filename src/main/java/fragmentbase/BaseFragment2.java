/*
 * Drives its MvpDelegate through the fragment lifecycle. The delegate is created on first use and
 * attached in onViewCreated and onStart. It is detached in onSaveInstanceState, onStop and
 * onDestroyView, and destroyed only when the screen really goes away. Subclasses supply the
 * layout, the adapter, the empty-state resources and the loading and paging hooks. The presenters
 * feed results back through showHistory, setEmptyMessage and setLoading.
 */
package fragmentbase;

import android.content.Context;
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
import com.evtario.sportpesa.casino.ui.base.fragment_nav.BaseNavActivity;

import java.util.List;

import adapters.BaseListAdapter;
import base.EmptyStateView;

/**
 * Base of a paged, pull-to-refresh list screen (the bet history): the list (rv_list in srl_list),
 * which asks for the next page when scrolled to its end, the empty state (v_empty_state), the
 * navigation host, and the screen's presenters, bound through its MvpDelegate. The presenters
 * are attached once the view is built, so a subclass's onViewCreated can use them after super.
 */
public abstract class BaseFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public MvpDelegate<BaseFragment2> mvpDelegate;
    public BaseNavActivity navHost;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyStateView emptyStateView;
    /**
     * True between onSaveInstanceState and the next onViewCreated or onStart; onDestroy reads it
     * to tell a state-saving teardown from a plain removal.
     */
    public boolean stateSaved;

    public abstract int getLayoutResId();

    /** Five filter slots a screen can turn on; this base reads none. */
    public abstract boolean[] getDefaultFilters();

    public abstract int getEmptyTitleRes();

    public abstract int getEmptyDescRes();

    public abstract int getEmptyIconRes();

    public abstract BaseListAdapter getPaginator();

    /** The list was scrolled to its end. */
    public abstract void loadMore();

    /** Pull to refresh. */
    public abstract void refreshHistory();

    public abstract void onLoadingChanged(boolean loading);

    /**
     * Lazy creation lets any lifecycle callback be the first to reach the delegate; each fragment
     * instance keeps the one delegate it created.
     */
    public MvpDelegate<BaseFragment2> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // navHost stays null when the host activity is not a BaseNavActivity.
        if (context instanceof BaseNavActivity) {
            navHost = (BaseNavActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.srl_list);
        recyclerView = view.findViewById(R.id.rv_list);
        emptyStateView = view.findViewById(R.id.v_empty_state);
        // Kept final so the scroll listener below can ask this same manager for the last visible
        // position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getPaginator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                int count = getPaginator().getItemCount();
                // Example: with 20 items, a downward scroll (dy 5) that shows position 19 calls
                // loadMore. An upward scroll, a layout pass with dy 0, or an empty adapter does
                // not. loadMore runs on every such event while the end stays visible, so it must
                // tolerate repeated calls.
                if (dy > 0 && count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
                    loadMore();
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        emptyStateView.setup(getEmptyTitleRes(), getEmptyDescRes(), getEmptyIconRes(), 0);
        // Hidden until showHistory reports an empty adapter.
        emptyStateView.setVisibility(View.GONE);
        stateSaved = false;
        // Attached only after the views are found and the adapter is set, so presenters can push
        // state to a complete view.
        getMvpDelegate().onAttach();
    }

    @Override
    public void onRefresh() {
        refreshHistory();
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
        // Detaching right after saving stops view commands from arriving after the state is saved;
        // onStart attaches again.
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
        // Detach comes first, so the presenters stop talking to the view before its view state is
        // dropped.
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenters outlive a configuration change, not the screen's removal.
        if (requireActivity().isFinishing() || (isRemoving() && !stateSaved)) {
            getMvpDelegate().onDestroy();
        }
    }

    public void showHistory(List items, boolean append, boolean endReached) {
        BaseListAdapter paginator = getPaginator();
        if (append) {
            paginator.addItems(items);
        } else {
            paginator.setItems(items);
        }
        // The end flag is stored on the adapter together with the new items, so both change in one
        // call.
        paginator.endReached = endReached;
        // The decision uses the adapter's count after the update, so an empty appended page keeps
        // the list visible when earlier items exist.
        showEmptyState(paginator.getItemCount() == 0);
    }

    public void setEmptyMessage(String message) {
        getPaginator().emptyMessage = message;
    }

    /** Shows the empty state instead of the list, with the adapter's message if it has one. */
    public void showEmptyState(boolean isEmpty) {
        String message = getPaginator().emptyMessage;
        // A null adapter message falls back to the subclass's default description resource.
        emptyStateView.setDescription(message != null ? message : getString(getEmptyDescRes()));
        emptyStateView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Drives the pull-to-refresh spinner and then lets the subclass react to the same loading
     * flag.
     */
    public void setLoading(boolean loading) {
        refreshLayout.setRefreshing(loading);
        onLoadingChanged(loading);
    }
}
