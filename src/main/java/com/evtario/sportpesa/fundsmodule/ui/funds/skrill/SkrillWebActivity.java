/*
 * Opens a payment page by posting a single form field, sid, built from the intent's "id" extra, to
 * the url in its "type" extra. The WebViewClient is set before the post so that it handles the
 * first page.
 */
package com.evtario.sportpesa.fundsmodule.ui.funds.skrill;

import bindings.PaymentWebBinding;

import android.content.Intent;
import android.os.Bundle;

import casino.funds.LayoutResources;

import com.evtario.sportpesa.commonmodule.ui.base.CommonBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.lanmetro.ObjectWebViewClient;
import ui.clicks.ClickDispatcher;

import logging.Logger2;

public class SkrillWebActivity extends CommonBaseActivity {

  public PaymentWebBinding binding;

  public String url;
  public String id;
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
      url = intent.getStringExtra("type");
      id = intent.getStringExtra("id");
      title = intent.getStringExtra("title");
    }

    binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 4));
    binding.toolbar.setTitle(title);

    binding.webView.getSettings().setJavaScriptEnabled(true);
    binding.webView.getSettings().setDomStorageEnabled(true);
    binding.webView.setWebViewClient(
        new ObjectWebViewClient(this,
            6));
    try {
      // URLEncoder rejects null, so the "id" extra must be present. Example: id "ab 12/3" is sent
      // as sid=ab+12%2F3.
      String postData = "sid=" +
          URLEncoder.encode(id, "UTF-8");

      // postUrl issues a POST with this body. The encoded string is plain ASCII, so the default
      // charset used by getBytes does not change the bytes.
      binding.webView.postUrl(url, postData.getBytes());
    } catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8. Should this branch run, the error is only logged
      // and no page is loaded.
      Logger2.debug(
          "Skrill payment webview loading exception=" +
              e.getLocalizedMessage());
    }
  }
}
