/*
 * Shows an information screen for one deposit or withdraw method. newInstance packs the method's
 * title, provider id and flags into arguments, onCreate copies them into fields, and onCreateView
 * binds the layout, logs an analytics event, sets the toolbar title and fills a title and
 * description chosen by provider. showTitleAndDesc and showCheckIcon work on binding, so they only
 * work after onCreateView has assigned it.
 */
package funds.ui;

import text.MessageBuilder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.media.l_2;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import fh.ProviderUtils;

import ig.FundsAnalyticsPresenter;
import ig.FundsAnalyticsView;

import java.util.List;

import app.feedback.NavigationClickListener;

import lf.BaseFragment;

import viewutil.ViewBinderUtil;

import casino.funds.LayoutResources;
import casino.funds.StringResources;
import casino.funds.ViewIds;

import res.ResDrawable;

@SuppressLint("NonConstantResourceId")
public class DepositInfoFragment extends BaseFragment implements FundsAnalyticsView {

    public FundsAnalyticsPresenter analytics;

    public l_2 binding;
    public String title;
    public String providerId;
    public boolean isIoM;
    public boolean isWithdraw;
    public boolean hideToolbar;
    public String externalId;
    public String content;

    public static DepositInfoFragment newInstance(String title,
                                                  String providerId,
                                                  boolean isIoM,
                                                  boolean isWithdraw,
                                                  boolean hideToolbar) {
        DepositInfoFragment frag = new DepositInfoFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("id", providerId);
        // The argument keys do not match the field names ("any_bool" holds isIoM, "type" holds
        // isWithdraw, "show" holds hideToolbar), and onCreate must read the same keys.
        args.putBoolean("any_bool", isIoM);
        args.putBoolean("type", isWithdraw);
        args.putBoolean("show", hideToolbar);
        // Instances made here always carry an empty external id and content, so onCreateView takes
        // the provider-id branch of its resource lookup.
        args.putString("external_id", "");
        args.putString("content", "");
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without a "title" argument every field keeps its default: null strings and false flags.
        if (args != null && args.containsKey("title")) {
            title = args.getString("title");
            providerId = args.getString("id");
            isIoM = args.getBoolean("any_bool");
            isWithdraw = args.getBoolean("type");
            hideToolbar = args.getBoolean("show");
            externalId = args.getString("external_id");
            content = args.getString("content");
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutResources.fragment_deposit_info;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and not attached, because the fragment returns the root view
        // itself.
        View view = getLayoutInflater().inflate(LayoutResources.fragment_deposit_info, null, false);
        // Every view of the layout is required; the first missing one is reported below
        int id = ViewIds.cl_deposit_info;
        ConstraintLayout clDepositInfo = (ConstraintLayout) ViewBinderUtil.findChildViewById(view, id);
        if (clDepositInfo != null) {
            FrameLayout root = (FrameLayout) view;
            id = ViewIds.img_deposit_method;
            ImageView imgDepositMethod = (ImageView) ViewBinderUtil.findChildViewById(view, id);
            if (imgDepositMethod != null) {
                id = ViewIds.ll_common;
                LinearLayout llCommon = (LinearLayout) ViewBinderUtil.findChildViewById(view, id);
                if (llCommon != null) {
                    id = ViewIds.tb_deposit_info;
                    Toolbar tbDepositInfo = (Toolbar) ViewBinderUtil.findChildViewById(view, id);
                    if (tbDepositInfo != null) {
                        id = ViewIds.tv_common_desc;
                        TextView tvCommonDesc = (TextView) ViewBinderUtil.findChildViewById(view, id);
                        if (tvCommonDesc != null) {
                            id = ViewIds.tv_common_title;
                            TextView tvCommonTitle = (TextView) ViewBinderUtil.findChildViewById(view, id);
                            if (tvCommonTitle != null) {
                                binding = new l_2(root, clDepositInfo, root, imgDepositMethod, llCommon,
                                        tbDepositInfo, tvCommonDesc, tvCommonTitle, 4);

                                // Hiding the toolbar also skips the analytics event and all title
                                // and navigation setup.
                                if (hideToolbar) {
                                    ((Toolbar) binding.g).setVisibility(View.GONE);
                                } else {
                                    if (isWithdraw) {
                                        analytics.trackEvent("Access_to_funds_withdraw", "Withdraw_Method",
                                                title);
                                    } else {
                                        analytics.trackEvent("Access_to_funds_deposit", "Deposit_Method",
                                                title);
                                    }
                                    // The check uses contains for "capitec" but equals for
                                    // "paygate". A provider id such as "capitec_eft" still gets
                                    // the bare title.
                                    if (providerId.contains("capitec")) {
                                        ((Toolbar) binding.g).setTitle(title);
                                    } else if (providerId.equals("paygate")) {
                                        String methodName = title;
                                        // Paygate titles drop everything from the first " (". For
                                        // example, "Card (Visa)" splits into "Card" and "Visa)",
                                        // and "Card" is passed to MessageBuilder with the deposit
                                        // string, whatever isWithdraw is.
                                        if (title.contains(" (")) {
                                            String[] parts = title.split(" \\(");
                                            // A title ending in " (" splits to one part because
                                            // trailing empty strings are dropped. For example,
                                            // "Card (" gives ["Card"], so methodName keeps the
                                            // full title.
                                            if (parts.length > 1) {
                                                methodName = parts[0];
                                            }
                                        }
                                        ((Toolbar) binding.g).setTitle(
                                                MessageBuilder.newBuilder(methodName, " ")
                                                        .append(getString(StringResources.deposit))
                                                        .toString());
                                    } else {
                                        ((Toolbar) binding.g).setTitle(
                                                new StringBuilder()
                                                        .append(title)
                                                        .append(" ")
                                                        .append(getString(isWithdraw
                                                                ? StringResources.withdraw
                                                                : StringResources.deposit))
                                                        .toString());
                                    }
                                    ((Toolbar) binding.g).setNavigationIcon(ResDrawable.ic_close);
                                    ((Toolbar) binding.g).setNavigationOnClickListener(
                                            new NavigationClickListener(this,
                                                    26));
                                }

                                // The content source is chosen in this order: the IoM flag, then
                                // provider type 10 from ProviderUtils, then the external id.
                                if (isIoM) {
                                    showCheckIcon();

                                    showTitleAndDesc(getStringOrEmpty(StringResources.iom_mobile_money_title),
                                            getStringOrEmpty(StringResources.iom_mobile_money_desc));
                                } else if ((ProviderUtils.getProviderType(providerId) ==
                                        10)) {
                                    showTitleAndDesc(getStringOrEmpty(StringResources.za_mastercard_title),
                                            getStringOrEmpty(StringResources.za_mastercard_desc));
                                } else {
                                    List<Integer> res;
                                    // With external id "110", the lookup key is the title
                                    // lowercased with spaces turned into underscores, so "Bank
                                    // Card" becomes "bank_card", and the check icon is shown.
                                    // Otherwise the method image is hidden and the provider id is
                                    // the key.
                                    if (externalId.equals("110")) {
                                        showCheckIcon();
                                        res = ProviderUtils.getInfoResources(
                                                title.replace(" ", "_")
                                                        .toLowerCase(),
                                                content, true);
                                    } else {
                                        ((ImageView) binding.e).setVisibility(View.GONE);
                                        res = ProviderUtils.getInfoResources(providerId, "", true);
                                    }
                                    // The first entry of the list is used as the title resource
                                    // and the second as the description. The list needs at least
                                    // two entries, and a 0 entry shows as empty text.
                                    showTitleAndDesc(getStringOrEmpty(res.get(0)),
                                            getStringOrEmpty(res.get(1)));
                                }
                                return binding.a();
                            }
                        }
                    }
                }
            }
        }
        // The exception message names the resource of the last id tried, which is the first view
        // not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Makes the text container visible before filling it, because it may start hidden.
     */
    public final void showTitleAndDesc(String title, String desc) {
        ((LinearLayout) binding.f).setVisibility(View.VISIBLE);
        ((TextView) binding.i).setText(title);
        ((TextView) binding.h).setText(desc);
    }

    /**
     * A 0 id means there is no text, so "" is returned instead of calling getString with an
     * invalid id.
     */
    public final String getStringOrEmpty(int res) {
        return res != 0 ? getString(res) : "";
    }

    /**
     * Clones the layout's current constraints first, so applying the set changes only the image's
     * right edge, which is tied to the parent's right. The title is then centered and the check
     * drawable shown.
     */
    public final void showCheckIcon() {
        ConstraintSet
                set = new ConstraintSet();
        set.clone((ConstraintLayout) binding.c);
        set.connect(ViewIds.img_deposit_method,
                ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT);
        set.applyTo((ConstraintLayout) binding.c);
        ((ImageView) binding.e).setVisibility(View.VISIBLE);
        ((ImageView) binding.e).setImageResource(ResDrawable.ic_check);
        ((TextView) binding.i).setGravity(Gravity.CENTER);
    }

    @Override
    public final boolean[] getFlags() {
        // A new five-entry array on each call, with only the second entry true.
        return new boolean[] {
                false,
                true,
                false,
                false,
                false,
        };
    }
}
