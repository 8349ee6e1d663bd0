/*
 * Opens a payment page in a WebView inside this screen: reads the url and title extras, wires the
 * toolbar and the WebView client, and then loads the page.
 */
package com.evtario.sportpesa.fundsmodule.ui.funds.trustly;

import bindings.PaymentWebBinding;

import android.content.Intent;
import android.os.Bundle;

import casino.funds.LayoutResources;

import com.evtario.sportpesa.commonmodule.ui.base.CommonBaseActivity;

import app.lanmetro.ObjectWebViewClient;
import ui.clicks.ClickDispatcher;

/**
 * Loads the bank payment page from the url in the "type" extra with a plain GET, titled by the "title"
 * extra.
 */
public class TrustlyWebActivity extends CommonBaseActivity {

  public PaymentWebBinding binding;

  public String url;
  public String title;

  @Override public final int getLayoutId() {
    return LayoutResources.activity_payment_web;
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = PaymentWebBinding.inflate(getLayoutInflater());
    // Replaces the content view that the base class set from getLayoutId with this binding's root,
    // so the toolbar and WebView used below come from the binding.
    setContentView(binding.getRoot());

    Intent intent = getIntent();
    // Without an intent both fields stay null and are passed on to the toolbar title and loadUrl
    // as they are.
    if (intent != null) {
      url = intent.getStringExtra("type");
      title = intent.getStringExtra("title");
    }

    binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 5));
    binding.toolbar.setTitle(title);

    binding.webView.getSettings().setJavaScriptEnabled(true);
    binding.webView.getSettings().setDomStorageEnabled(true);
    // The ObjectWebViewClient class is shared by several payment screens; this one passes 7.
    binding.webView.setWebViewClient(
        new ObjectWebViewClient(this,
            7));
    binding.webView.loadUrl(url);
  }
}
