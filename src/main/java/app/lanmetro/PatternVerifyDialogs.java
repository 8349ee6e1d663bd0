package app.lanmetro;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evtario.sportpesa.casino.tz.R;

import base.BaseDialogFragment;
import mvp.ButtonClickListener;
import mvp.TermsPresenter;

/**
 * Asks the user to accept an updated document before the pattern login goes on: the message,
 * a confirm button that accepts the document at confirmUrl, and a cancel button (or back) that
 * declines it.
 */
public class PatternVerifyDialogs extends BaseDialogFragment implements ButtonClickListener {

    public TermsPresenter presenter;
    public String message;
    public String confirmText;
    public String tcUrl;
    public String cancelText;

    public static PatternVerifyDialogs newInstance(String message, String confirmText, String confirmUrl, String cancelText) {
        PatternVerifyDialogs dialog = new PatternVerifyDialogs();
        Bundle args = new Bundle();
        args.putString("content", message);
        args.putString("confirm", confirmText);
        args.putString("tc", confirmUrl);
        args.putString("cancel", cancelText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pattern_verify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            message = args.getString("content");
            confirmText = args.getString("confirm");
            tcUrl = args.getString("tc");
            cancelText = args.getString("cancel");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(message);
        Button confirm = view.findViewById(R.id.btn_ok);
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> presenter.accept(tcUrl, null));
        Button cancel = view.findViewById(R.id.btn_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> presenter.decline());
    }

    @Override
    public Dialog createDialog() {
        return new BackAwareDialog(this, getActivity(), themeResId, 1);
    }

    @Override
    public void onTermsDeclined() {
        dismiss();
    }

    @Override
    public void onTermsAccepted() {
        dismiss();
    }

    @Override
    public void onTermsUpdateFailed() {
        Toast.makeText(requireContext(), R.string.err_generic_network, Toast.LENGTH_SHORT).show();
    }
}
