/*
 * Shows a payment page in a WebView by posting a url-encoded form to a target url. The form is
 * built from an AdyenPostBody, and both it and the url come from the launching intent. onCreate
 * does all the work in a fixed order. It inflates the layout, reads localized texts, reads the
 * intent extras, and sets up the toolbar and WebView. Only then does it build and post the form,
 * so the WebViewClient is in place before the first page loads.
 */
package com.evtario.sportpesa.fundsmodule.ui.funds.adyen;

import bindings.PaymentWebBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import casino.funds.LayoutResources;

import com.evtario.sportpesa.commonmodule.ui.base.CommonBaseActivity;
import com.evtario.sportpesa.fundsmodule.data.models.AdyenPostBody;

import paymentweb.PaymentWebContract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import permissiondialog.PermissionDialog;

import org.parceler.Parcels;

import res.CommonStringResources;

import logging.Logger2;

import webclient.PaymentWebViewClient;

public class AdyenWebActivity extends CommonBaseActivity implements
    PaymentWebContract {
  public PaymentWebBinding binding;

  /**
   * Target of the form post. It is read from the intent extra keyed "type", not from a key named
   * url.
   */
  public String url;
  public String title;

  public AdyenPostBody postBody;

  /**
   * Filled from string resources at the start of onCreate, before the intent is read, so they hold
   * their texts once onCreate has run.
   */
  public String sslTitle;
  public String sslUntrusted;
  public String sslExpired;
  public String sslIdMismatch;
  public String sslNotValid;
  public String continueQuestion;
  public String labelContinue;
  public String labelCancel;

  @Override public final int getLayoutId() {
    return LayoutResources.activity_payment_web;
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = PaymentWebBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    sslTitle = getString(
        CommonStringResources.ssl_title);
    sslUntrusted = getString(
        CommonStringResources.ssl_untrusted);
    sslExpired = getString(
        CommonStringResources.ssl_expired);
    sslIdMismatch = getString(
        CommonStringResources.ssl_idmismatch);
    sslNotValid = getString(
        CommonStringResources.ssl_not_valid);
    continueQuestion = getString(
        CommonStringResources.do_u_wanna_continue);
    labelContinue = getString(
        CommonStringResources.label_continue);
    labelCancel = getString(
        CommonStringResources.label_cancel);

    Intent intent = getIntent();
    if (intent != null) {
      url = intent.getStringExtra("type");
      title = intent.getStringExtra("title");
      // The "object" extra must hold an AdyenPostBody wrapped with Parceler, because the form
      // below reads every one of its fields.
      postBody = Parcels
          .unwrap(intent.getParcelableExtra("object"));
    }

    binding.toolbar.setNavigationOnClickListener(
        v -> onBackPressed());
    binding.toolbar.setTitle(title);

    // Built with this activity and handed, with the activity, to the WebViewClient set below.
    PermissionDialog notificationDialog =
        new PermissionDialog(this);

    binding.webView.getSettings().setJavaScriptEnabled(true);
    binding.webView.getSettings().setDomStorageEnabled(true);
    // Renders the WebView in a software layer rather than a hardware one.
    binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    binding.webView.setWebViewClient(
        new PaymentWebViewClient(this, notificationDialog));

    // The payment form fields are posted as a url-encoded body to the target url, each value
    // encoded as UTF-8.
    try {
      String postData =
          "allowedMethods=" +
              URLEncoder.encode(postBody.allowedMethods, "UTF-8") +
              "&currencyCode=" +
              URLEncoder.encode(postBody.currencyCode, "UTF-8") +
              "&merchantAccount=" +
              URLEncoder.encode(postBody.merchantAccount, "UTF-8") +
              "&merchantReference=" +
              URLEncoder.encode(postBody.merchantReference, "UTF-8") +
              "&merchantReturnData=" +
              URLEncoder.encode(postBody.merchantReturnData, "UTF-8") +
              "&merchantSig=" +
              URLEncoder.encode(postBody.merchantSig, "UTF-8") +
              "&paymentAmount=" +
              URLEncoder.encode(postBody.paymentAmount, "UTF-8") +
              "&recurringContract=" +
              URLEncoder.encode(postBody.recurringContract, "UTF-8") +
              "&sessionValidity=" +
              URLEncoder.encode(postBody.sessionValidity, "UTF-8") +
              "&shipBeforeDate=" +
              URLEncoder.encode(postBody.shipBeforeDate, "UTF-8") +
              "&shopperEmail=" +
              URLEncoder.encode(postBody.shopperEmail, "UTF-8") +
              "&shopperLocale=" +
              URLEncoder.encode(postBody.shopperLocale, "UTF-8") +
              "&shopperReference=" +
              URLEncoder.encode(postBody.shopperReference, "UTF-8") +
              "&skinCode=" +
              URLEncoder.encode(postBody.skinCode, "UTF-8");
      // After encoding, keys and values are plain ASCII, so getBytes gives the same bytes under
      // the default charset. postUrl sends them as the POST body.
      binding.webView.postUrl(url, postData.getBytes());
    } catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8. If this branch is ever reached, the error is only
      // logged and no page is loaded.
      Logger2.debug(
          "Adyen payment webview loading exception=" + e.getLocalizedMessage());
    }
  }
}
