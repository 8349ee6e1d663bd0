/*
 * Opens a payment page in a WebView with a plain GET of a url passed in the launching intent,
 * under a toolbar whose back arrow calls onBackPressed.
 */
package com.evtario.sportpesa.fundsmodule.ui.funds.deposit.astropay;

import bindings.PaymentWebBinding;

import android.content.Intent;
import android.os.Bundle;

import casino.funds.LayoutResources;

import com.evtario.sportpesa.commonmodule.ui.base.CommonBaseActivity;

import app.lanmetro.ObjectWebViewClient;

public class AstropayWebActivity extends CommonBaseActivity {

  public PaymentWebBinding binding;

  public String url;
  public String title;

  @Override public final int getLayoutId() {
    return LayoutResources.activity_payment_web;
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = PaymentWebBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    Intent intent = getIntent();
    if (intent != null) {
      // The page address travels in the "type" extra, not in one named url.
      url = intent.getStringExtra("type");
      title = intent.getStringExtra("title");
    }

    binding.toolbar.setTitle(title);
    binding.toolbar.setNavigationOnClickListener(
        v -> onBackPressed());

    binding.webView.getSettings().setJavaScriptEnabled(true);
    binding.webView.getSettings().setDomStorageEnabled(true);
    // The same client class is shared with the other payment web activities, each passing its own
    // integer. This one passes 2.
    binding.webView.setWebViewClient(
        new ObjectWebViewClient(this, 2));

    binding.webView.loadUrl(url);
  }
}
