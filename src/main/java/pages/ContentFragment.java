/*
 * Shows the first registration step in the shared step layout. It sets a fixed text, hides the
 * input, and sends Next to the activity's onNextStep. A visible Close button runs the back
 * handling through ActionDispatcher.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;

import app.registration.ActionDispatcher;
import app.registration.RegistrationListener;

/** The first page of registration: what comes, Next to go on, Close to leave (as back does). */
public class ContentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_step, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tv_step)).setText(R.string.reg_start);
        // The input field is hidden because this step asks for nothing.
        view.findViewById(R.id.et_step).setVisibility(View.GONE);
        // The host activity must implement RegistrationListener; any other activity makes this
        // cast throw on the click.
        view.findViewById(R.id.btn_next).setOnClickListener(v -> ((RegistrationListener) requireActivity()).onNextStep());
        View close = view.findViewById(R.id.btn_back);
        close.setVisibility(View.VISIBLE);
        // A new dispatcher, built with this fragment and 1, is made on each click.
        close.setOnClickListener(v -> new ActionDispatcher(this, 1).handleBackPressed());
    }
}
