/*
 * Two-page dialog built partly in code. newInstance writes the four texts as arguments and
 * onCreate reads them back. onViewCreated then builds the message and tick-box pages, hands them
 * to the layout's ViewPager and gives both buttons a ConfirmClickHandler, kind 0 for confirm and 1
 * for cancel. The presenter's callbacks close the dialog on accept or decline, but a failed update
 * only shows a toast and leaves the dialog open for another try.
 */
package app.lanmetro;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evtario.sportpesa.casino.tz.R;

import base.BaseDialogFragment;
import mvp.ButtonClickListener;
import mvp.TermsPresenter;

/**
 * Asks the user to accept an updated document before the pattern login goes on, in two steps:
 * the message, then a box to tick. The confirm button moves to the box and then ticks it and
 * accepts the document at confirmUrl (ConfirmClickHandler 0); cancel (or back) declines it.
 */
public class PatternVerifyDialogs extends BaseDialogFragment implements ButtonClickListener {

    /** The views that ConfirmClickHandler changes. */
    public static final class Binding {
        public View viewPager;
        public View checkIcon;
        public View checkLabel;
    }

    public TermsPresenter presenter;
    public final Binding binding = new Binding();
    public boolean firstStep = true;
    public int checkedColor = Color.rgb(46, 125, 50);
    public String message;
    public String confirmText;
    public String tcUrl;
    public String privacyUrl;
    public String cancelText;

    /**
     * The keys must match those read in onCreate; confirmUrl is stored under "tc" and so ends up
     * in tcUrl.
     */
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
        // Without arguments every text stays null, and the views then show empty text.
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
        // The pages are made anew each time the view is created, so the tick icon always starts
        // empty, even after the view is recreated.
        TextView text = new TextView(requireContext());
        text.setText(message);
        LinearLayout box = new LinearLayout(requireContext());
        box.setGravity(Gravity.CENTER_VERTICAL);
        ImageView checkIcon = new ImageView(requireContext());
        checkIcon.setImageResource(R.drawable.ic_check_empty);
        TextView checkLabel = new TextView(requireContext());
        checkLabel.setText(R.string.verify_accept_label);
        // Padding is in pixels: 24 on the left keeps the label clear of the icon.
        checkLabel.setPadding(24, 0, 0, 0);
        box.addView(checkIcon);
        box.addView(checkLabel);
        // From here on, binding points at this view's pages and no longer at those of an earlier
        // view.
        binding.viewPager = view.findViewById(R.id.view_pager);
        binding.checkIcon = checkIcon;
        binding.checkLabel = checkLabel;
        ((androidx.viewpager.widget.ViewPager) binding.viewPager).setAdapter(new Pages(text, box));
        Button confirm = view.findViewById(R.id.btn_ok);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new ConfirmClickHandler(this, 0));
        Button cancel = view.findViewById(R.id.btn_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new ConfirmClickHandler(this, 1));
    }

    /** The dialog's two steps, each one view. */
    public static final class Pages extends PagerAdapter {

        /**
         * The views are kept and reused instead of being made per position. Each view is its own
         * page key, which isViewFromObject compares by identity.
         */
        public final View[] pages;

        public Pages(View... pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // addView throws if the view still has a parent, so a page must have been removed by
            // destroyItem before it is instantiated again.
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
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
        // No dismiss here: the dialog stays on screen so the user can confirm again.
        Toast.makeText(requireContext(), R.string.err_generic_network, Toast.LENGTH_SHORT).show();
    }
}
