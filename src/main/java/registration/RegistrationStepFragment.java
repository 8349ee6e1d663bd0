/*
 * Shows one registration step, chosen by the int "kind" argument that newInstance sets.
 * onViewCreated picks the heading text by kind. For the verify step it hides the entry and Next.
 * Otherwise it wires Next to check the entry where needed and hand the trimmed text to the host
 * activity's RegistrationListener.
 */
package registration;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;

import app.registration.RegistrationListener;
import app.util2.CommonUtils;

/**
 * A step of registration with one entry (arg "kind"): 1 the password (checked by the market's
 * password rules), 2 the referral number, 3 the ID number; 4 tells that a registration code was
 * sent and takes no entry. Next hands the entry to the host.
 */
public class RegistrationStepFragment extends Fragment {

    public static final int PASSWORD = 1;
    public static final int REFERRAL = 2;
    public static final int ID_NUMBER = 3;
    public static final int VERIFY = 4;

    /**
     * Use this factory rather than the no-argument constructor, so that "kind" survives
     * re-creation. requireArguments throws when arguments are missing.
     */
    public static RegistrationStepFragment newInstance(int kind) {
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        RegistrationStepFragment fragment = new RegistrationStepFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_step, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int kind = requireArguments().getInt("kind");
        // Indexed by kind, so index 0 is a filler and a kind above 4 throws
        // ArrayIndexOutOfBoundsException. For example, kind 3 shows R.string.reg_id_number.
        int[] texts = {0, R.string.reg_password, R.string.reg_referral, R.string.reg_id_number, R.string.reg_verify};
        ((TextView) view.findViewById(R.id.tv_step)).setText(texts[kind]);
        EditText entry = view.findViewById(R.id.et_step);
        if (kind == VERIFY) {
            entry.setVisibility(View.GONE);
            view.findViewById(R.id.btn_next).setVisibility(View.GONE);
            // The verify step only shows text; Next gets no click listener.
            return;
        }
        if (kind == PASSWORD) {
            entry.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        view.findViewById(R.id.btn_next).setOnClickListener(v -> {
            // The host activity must implement RegistrationListener, or the click throws
            // ClassCastException.
            RegistrationListener host = (RegistrationListener) requireActivity();
            String value = entry.getText().toString().trim();
            if (kind == PASSWORD) {
                // 0 means the password passes; any other value is the string resource id of the
                // message to show.
                int error = CommonUtils.getPasswordError(value);
                if (error != 0) {
                    entry.setError(getString(error));
                    return;
                }
                // The entry goes to the host only after the password rules pass.
                host.onPasswordSubmitted(null, value, true);
            } else if (kind == REFERRAL) {
                host.onReferralEntered(value);
            } else {
                host.onIdNumberSubmitted(null, null, value);
            }
        });
    }
}
