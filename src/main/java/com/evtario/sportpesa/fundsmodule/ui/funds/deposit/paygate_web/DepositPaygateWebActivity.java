/*
 * Starts a card deposit checkout. The CreditDebitCardsResponse in the launching intent supplies
 * the url, headers and form body, and these are posted through the presenter's API off the main
 * thread. The presenter must already be set when onCreate runs, since the request goes through its
 * repository. The toolbar and WebView are set up after the request is subscribed. Because results
 * are observed on the main thread, they arrive only after onCreate has returned.
 */
package com.evtario.sportpesa.fundsmodule.ui.funds.deposit.paygate_web;

import bindings.PaymentWebBinding;

import android.content.Intent;
import android.os.Bundle;

import casino.funds.LayoutResources;
import casino.funds.StringResources;

import com.evtario.sportpesa.commonmodule.ui.base.CommonBaseActivity;
import com.evtario.sportpesa.fundsmodule.data.models.cash_in.CashInOutHeader;
import com.evtario.sportpesa.fundsmodule.data.models.cash_in.CreditDebitCardsResponse;

import ie.PostMessageRunnable;

import java.util.HashMap;
import java.util.List;

import subscribers.CheckoutCompleteAction;

import paygate.PaygateCheckoutCallback;
import paygate.PaygateCheckoutPresenter;
import paygate.PaygateView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.parceler.Parcels;

import app.lanmetro.ObjectWebViewClient;
import ui.clicks.ClickDispatcher;

public class DepositPaygateWebActivity extends CommonBaseActivity implements
    PaygateView {

  public PaymentWebBinding binding;

  public PaygateCheckoutPresenter presenter;
  public String title;
  public String type;
  public String link;
  public String url;
  public HashMap<String, String> headers;

  @Override public final int getLayoutId() {
    return LayoutResources.activity_payment_web;
  }

  @Override public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = PaymentWebBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    final Intent intent = getIntent();
    // All extras are read only when a "title" extra is present. Without it, no request is made and
    // url stays null.
    if (intent != null && intent.hasExtra("title")) {
      title = intent.getStringExtra("title");
      type = intent.getStringExtra("type");
      link = intent.getStringExtra("link");
      // The "object" extra must hold a Parceler-wrapped CreditDebitCardsResponse whose header list
      // is non-null, since that list is iterated.
      CreditDebitCardsResponse creditDebitCard =
          Parcels
              .unwrap(intent.getParcelableExtra("object"));

      // A later item with a repeated key overwrites an earlier one, so a header list with two
      // "Accept" items keeps only the last value.
      headers = new HashMap<>();
      for (CashInOutHeader item : creditDebitCard.getHeaders()) {
        headers.put(item.getKey(), item.getValue());
      }

      // The body string is sent as it is, with a form-urlencoded media type, and is not re-encoded
      // here.
      final RequestBody body = RequestBody
          .create(MediaType.parse("application/x-www-form-urlencoded"),
              creditDebitCard.getBody());
      String checkoutUrl = creditDebitCard.getUrl();
      List<CashInOutHeader> checkoutHeaders = creditDebitCard.getHeaders();
      HashMap<String, String> requestHeaders = new HashMap<>();
      for (CashInOutHeader item : checkoutHeaders) {
        requestHeaders.put(item.getKey(), item.getValue());
      }
      // Posts the form body to the paygate checkout url; the response page is loaded via onPostMessage.
      presenter.repository.api.paygateCheckOut(checkoutUrl, requestHeaders, body)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .doOnSubscribe(new PaygateCheckoutCallback(presenter, 0))
          .doOnTerminate(new PaygateCheckoutCallback(presenter, 1))
          .subscribe(new CheckoutCompleteAction(presenter, 9));
      url = creditDebitCard.getUrl();
    }

    // Calling equals on the literal keeps a null type from throwing. For that one type the title
    // is shown unchanged. For any other, a title "Card" shows as "Card", a space, then the deposit
    // label.
    if ("capitec".equals(type)) {
      binding.toolbar.setTitle(title);
    } else {
      binding.toolbar.setTitle(title + " " + getString(StringResources.deposit));
    }
    // Back navigation goes through a ClickDispatcher bound to this activity with index 0.
    binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 0));

    binding.webView.getSettings().setJavaScriptEnabled(true);
    binding.webView.getSettings().setDomStorageEnabled(true);
    binding.webView.setWebViewClient(
        new ObjectWebViewClient(this, 3));
  }

  @Override public final void onPostMessage(String postMessage) {
    // View.post queues the runnable to run on the UI thread, so this method can be called from any
    // thread. The message string goes to PostMessageRunnable together with this activity.
    binding.webView.post(new PostMessageRunnable(this, postMessage, 10));
  }
}
