/*
 * Turns the shared registration step layout into the mobile number step. It shows the prefix
 * spinner, sets the label and a phone keyboard, and fills the spinner with labels built off the
 * main thread. On Next, it joins the selected prefix to the trimmed number and passes the result
 * to the host activity, which must be a RegistrationListener.
 */
package mobilenumber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;

import java.util.Arrays;
import java.util.List;

import app.registration.ActionDispatcher;
import app.registration.RegistrationListener;
import io.reactivex.Single;
import ioschedulers.IoScheduler;
import mainschedulers.MainScheduler;

/**
 * The mobile number step of registration: the phone prefix from a spinner (its labels made in the
 * background) and the number. Next hands prefix and number on as one.
 */
public class PrefixSelectionFragment extends Fragment {

    /** The prefixes offered, digits only ("255"). */
    public List<String> prefixData;
    public Binding binding;

    /** Views of the screen. */
    public static final class Binding {
        public final View prefixSpinner;

        public Binding(View prefixSpinner) {
            this.prefixSpinner = prefixSpinner;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the generic step layout; onViewCreated adapts it to the number step.
        return inflater.inflate(R.layout.fragment_registration_step, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The Next click indexes prefixData by spinner position, so the spinner's labels must be
        // in the same order as this resource array.
        prefixData = Arrays.asList(getResources().getStringArray(R.array.reg_phone_prefixes));
        binding = new Binding(view.findViewById(R.id.prefix_spinner));
        binding.prefixSpinner.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_step)).setText(R.string.reg_mobile_number);
        EditText number = view.findViewById(R.id.et_step);
        number.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        // One ActionDispatcher both builds the labels and later sets them on the spinner.
        ActionDispatcher labels = new ActionDispatcher(this, 7);
        // Builds the labels on the IO scheduler and attaches them on the main thread, the only
        // thread allowed to touch views.
        Single.fromCallable(labels::getLanguageOptions)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(labels::setSpinnerAdapter);
        // requireActivity throws if the fragment is detached. With prefix "255" and input "
        // 712345678 ", the submitted number is "255712345678".
        view.findViewById(R.id.btn_next).setOnClickListener(v -> ((RegistrationListener) requireActivity())
                .onMobileNumberSubmitted(prefixData.get(((Spinner) binding.prefixSpinner).getSelectedItemPosition())
                        + number.getText().toString().trim(), false));
    }
}
