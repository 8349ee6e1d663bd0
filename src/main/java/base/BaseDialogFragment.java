/*
 * The dialog comes from createDialog(), which onCreateDialog delegates to, and the view from
 * getLayoutId(). Presenters follow the lifecycle through one lazily made MvpDelegate. They are
 * created in onCreate, attached on start and resume, detached on save, stop and view destruction,
 * and destroyed only when the dialog goes for good.
 */
package base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpDelegate;
import com.evtario.sportpesa.casino.tz.R;

/**
 * Base of the app's dialogs: the layout comes from getLayoutId(), the dialog from createDialog()
 * with themeResId, and the dialog's presenters are bound and attached through its MvpDelegate.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * A subclass may set another theme before the dialog is created.
     */
    public int themeResId = R.style.base_dialog_theme;
    public MvpDelegate<BaseDialogFragment> mvpDelegate;
    /**
     * Set when state is saved and cleared on start, resume or destroy, and onDestroy reads it to
     * tell a recreation from a removal.
     */
    public boolean stateSaved;

    public abstract int getLayoutId();

    /** The dialog that shows this fragment's view. */
    public Dialog createDialog() {
        // Override to supply another Dialog, since onCreateDialog always returns what this gives.
        return new Dialog(requireContext(), themeResId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Shows or hides the layout's progress wheel while a page or a request loads. */
    public void showLoading(boolean loading) {
        // Nothing happens when the view is gone or when its layout has no progress_wheel.
        View progress = getView() != null ? getView().findViewById(R.id.progress_wheel) : null;
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public MvpDelegate<BaseDialogFragment> getMvpDelegate() {
        // Made on first use, so any lifecycle method can be the first to call this.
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
    public void onStart() {
        super.onStart();
        stateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
        // Attached again on resume, because a save may have detached it since start.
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

    /** The presenters are destroyed when the dialog goes for good, not when it is recreated. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A finishing activity always ends the presenters.
        if (getActivity() != null && getActivity().isFinishing()) {
            getMvpDelegate().onDestroy();
            return;
        }
        // Saved state means the dialog will be recreated, so the presenters are kept and the flag
        // is reset.
        if (stateSaved) {
            stateSaved = false;
            return;
        }
        boolean parentRemoving = false;
        // Walks every ancestor fragment, so the removal of any of them counts, not just the direct
        // parent.
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            parentRemoving |= parent.isRemoving();
        }
        if (isRemoving() || parentRemoving) {
            getMvpDelegate().onDestroy();
        }
    }
}
