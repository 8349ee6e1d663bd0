/*
 * Builds the PIN dialog from an arguments bundle: newInstance stores the message, onCreate reads
 * it back, onViewCreated shows it and wires the confirm button, and onClick checks the entry
 * against the stored code.
 */
package de;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.preferences.SecurityPreferences;

/**
 * PIN prompt. The main screen shows it as not cancellable, so the confirm button is the only way
 * out: it closes the dialog once the entered PIN matches the stored code ("ptn_pin_code").
 */
public class PinDialogFragment extends DialogFragment implements View.OnClickListener {

    public String content;
    public EditText etPin;
    public TextView tvError;

    /**
     * @param msg : the message shown above the PIN field.
     */
    public static PinDialogFragment newInstance(String msg) {
        PinDialogFragment dialog = new PinDialogFragment();
        // The message goes in the arguments bundle, not a field, so the framework brings it back
        // when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("content", msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when built by the bare constructor, content stays null and the
        // description shows empty.
        if (getArguments() != null) {
            content = getArguments().getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_pin_desc)).setText(content);
        etPin = view.findViewById(R.id.et_pin);
        tvError = view.findViewById(R.id.tv_pin_error);
        view.findViewById(R.id.btn_pin_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty entry is reported without reading the stored code.
        if (etPin.getText().length() == 0) {
            tvError.setText(R.string.screens_pin_empty);
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        // When no code is stored, stored is null and equals gives false, so every entry counts as
        // wrong and the dialog stays up.
        String stored = new SecurityPreferences(requireContext()).prefs.getString("ptn_pin_code", null);
        if (!etPin.getText().toString().equals(stored)) {
            // A wrong entry is cleared so the next try starts blank.
            etPin.setText("");
            tvError.setText(R.string.screens_pin_wrong);
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        dismiss();
    }
}
