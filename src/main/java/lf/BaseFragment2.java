/*
 * Bridges the hooks of the parent fragmentbase.BaseFragment2 to this class's abstract methods.
 * Layout, filters, empty text and icon, adapter and refresh each forward to the subclass, while
 * loadMore and onLoadingChanged are empty.
 */
package lf;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import adapters.BaseListAdapter;
import res.CommonStringResources;

/**
 * The list screen base under the names the funds screens use: a pull-to-refresh list whose rows a
 * presenter hands over whole, the empty state, the navigation host and the presenters, all as in
 * fragmentbase.BaseFragment2. rootLayout is the screen's view once it is built. An empty
 * description of 0 shows as a space.
 */
public abstract class BaseFragment2 extends fragmentbase.BaseFragment2 {

    public View rootLayout;

    public abstract int getLayoutId();

    public abstract boolean[] getFlags();

    public abstract int getEmptyDescriptionRes();

    public abstract int getIconRes();

    public abstract BaseListAdapter createAdapter();

    public abstract void refreshData();

    public abstract void onRetry();

    public void onNoAction() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stored before super.onViewCreated, so rootLayout is already set while the parent sets up
        // the view.
        rootLayout = view;
        super.onViewCreated(view, savedInstanceState);
    }

    /** The presenter's rows in place of the current ones; the empty state when there is nothing to choose. */
    public void showItems(List rows, boolean empty) {
        // The refresh spinner is stopped whether or not a pull started this update.
        refreshLayout.setRefreshing(false);
        getPaginator().setItems(rows);
        showEmptyState(empty);
    }

    @Override
    public int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public boolean[] getDefaultFilters() {
        return getFlags();
    }

    @Override
    public int getEmptyDescRes() {
        int res = getEmptyDescriptionRes();
        return res != 0 ? res : CommonStringResources.space;
    }

    @Override
    public int getEmptyIconRes() {
        return getIconRes();
    }

    @Override
    public BaseListAdapter getPaginator() {
        // createAdapter runs on every call, so it must return the adapter the list already shows;
        // setItems in showItems goes to whatever it returns.
        return createAdapter();
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void refreshHistory() {
        // The parent's refresh hook reaches the subclass's refreshData.
        refreshData();
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }
}
