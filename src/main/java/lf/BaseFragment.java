/*
 * Fragment base that forwards its lifecycle to a lazily created Moxy MvpDelegate and inflates the
 * subclass's layout id. The delegate is created in onCreate, attached once the view exists, and
 * detached on saving state and on view destruction. It is destroyed only when the fragment leaves
 * for good.
 */
package lf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpDelegate;

/**
 * Base of a plain screen with presenters: its layout, and the presenters bound through its
 * MvpDelegate, attached once the view is built.
 */
public abstract class BaseFragment extends Fragment {

    public MvpDelegate<BaseFragment> mvpDelegate;

    public abstract int getLayoutId();

    /** Five options a screen can turn on; this base reads none. */
    public abstract boolean[] getFlags();

    public MvpDelegate<BaseFragment> getMvpDelegate() {
        // Lazily created, so any callback may be the first to call this.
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
        // Attaching after the view is built keeps presenters from pushing state to a view that
        // does not exist yet.
        getMvpDelegate().onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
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
        super.onDestroy();
        // A configuration change neither finishes the activity nor removes the fragment, so
        // presenters survive it.
        if (requireActivity().isFinishing() || isRemoving()) {
            getMvpDelegate().onDestroy();
        }
    }
}
