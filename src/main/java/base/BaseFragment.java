/*
 * Presenters follow the lifecycle through one lazily made MvpDelegate. They are created in
 * onCreate, attached in onViewCreated and onStart, detached on save, stop and view destruction,
 * and destroyed once in onDestroy under the rule there. Subclasses give the layout and option
 * flags, and registration screens also use otpAttempts and showValidationError.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpDelegate;
import com.evtario.sportpesa.casino.tz.R;

/**
 * Base of a screen opened in the casino's navigation host: the host (navigationHost), the layout
 * and the screen's presenters, bound through its MvpDelegate. The presenters are attached once the
 * view is built, so a subclass can use them from onViewCreated on.
 */
public abstract class BaseFragment extends Fragment {

    public MvpDelegate<BaseFragment> mvpDelegate;
    /**
     * The Context this fragment was attached to, kept from onAttach.
     */
    public Context navigationHost;
    /** How many times the registration code may still be asked for. */
    public int otpAttempts;
    /**
     * Set on save and cleared when the view is built or the fragment starts, and onDestroy reads
     * it.
     */
    public boolean stateSaved;

    public abstract int getLayoutId();

    /** Five options a screen can turn on; this base reads none. */
    public abstract boolean[] getOptionalFlags();

    public MvpDelegate<BaseFragment> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigationHost = context;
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
        stateSaved = false;
        // Attached here as well as in onStart, so the presenters are attached as soon as the view
        // exists, before onStart.
        getMvpDelegate().onAttach();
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
        // The delegate saves its state before it detaches.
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
        // The presenters end when the activity is finishing, or when isRemoving() is true and
        // stateSaved is false. A removal with stateSaved true keeps them unless the activity is
        // finishing.
        super.onDestroy();
        // The presenters outlive a configuration change, not the screen's removal.
        if (requireActivity().isFinishing() || (isRemoving() && !stateSaved)) {
            getMvpDelegate().onDestroy();
        }
    }

    public void setOtpAttempts(int otpAttempts) {
        // A plain setter; nothing in this base decreases the count.
        this.otpAttempts = otpAttempts;
    }

    /** The step's details were refused (source names who found them wrong). */
    public void showValidationError(String source) {
        // Logs the source under the "Registration" tag, then shows the same long toast whatever
        // the source.
        Log.w("Registration", "Refused: " + source);
        Toast.makeText(requireContext(), R.string.reg_err_validation, Toast.LENGTH_LONG).show();
    }
}
