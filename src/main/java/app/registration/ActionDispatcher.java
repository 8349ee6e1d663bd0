/*
 * Routes many unrelated framework and app callbacks through one class. Each instance holds an
 * untyped target and an integer actionType. Most interface methods cast target to the type they
 * expect. Where several targets share a callback, the method switches on actionType to pick the
 * behaviour. A caller must pair each target with the type code its callbacks assume, because a
 * mismatch only shows up as a ClassCastException when the callback fires. The constructors set the
 * pair directly, take the code from ActionRegistry's currentType, or default to an item collector.
 */
package app.registration;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evtario.sportpesa.authmodule.ui.rega.registration_ke.RegistrationKEActivity;
import com.evtario.sportpesa.authmodule.ui.rega.registration_tz.RegistrationTZActivity;
import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.commonmodule.data.network.ApiVersionDetector;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;
import com.evtario.sportpesa.moremodule.ui.splash.SplashActivity;

import account.AccountFragment;
import accountpresenter.AccountAction;
import accountpresenter.AccountPresenter;
import accountpresenter.AccountSubscriber;
import adapters.PrefixSpinnerAdapter;
import analytics.AnalyticsTracker;
import background.BackgroundTask;
import chat.LiveChatLauncher;
import chatauth.ChatAuthType;
import chatinit.ChatInitCallback;
import app.feedback.FullImageFragment;
import checks.PermissionChecker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import di.AnalyticsModule;
import dialog.DismissListener;
import functions.ItemAction;
import functions.NoArgAction;
import geofence.GeofenceRegistration;
import com.squareup.picasso.Callback;
import logging.Logger2;
import mobilenumber.PrefixSelectionFragment;
import navigation.BackNavigationListener;
import pages.ContentFragment;
import pages.WebContentFragment;
import prefix.PrefixUtils;
import app.push.PushHandler;
import io.reactivex.disposables.Disposable;
import registry.ActionRegistry;
import res.LayoutRes;
import result.IntentResultListener;
import transition.GhostViewHost;
import uiutil.ViewHelper;
import upload.UploadFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.inject.Provider;

public final class ActionDispatcher implements
    BackNavigationListener, BackgroundTask, IntentResultListener, ChatInitCallback, Provider,
    OnCompleteListener, ItemAction, Callback, GhostViewHost, DismissListener {
  /**
   * Chooses the branch inside shared callbacks. onSuccess reads 0. onStepRequested reads 3 and 4.
   * handleBackPressed reads 1 to 5 and treats any other value as a SplashActivity. call reads 6,
   * and onComplete reads 8.
   */
  public int actionType;
  /**
   * Receives every dispatched call. Its runtime class must match whatever the chosen callback
   * casts it to, so one instance is only usable for the callbacks its type code belongs to.
   */
  public Object target;

  public ActionDispatcher(Object target, int actionType) {
    this.actionType = actionType;
    this.target = target;
  }

  /**
   * Reflection cache for the hidden GhostView API. Each LookedUp flag records that a lookup was
   * attempted, so the lookup is tried at most once.
   */
  public static Class ghostViewClass;
  public static boolean ghostViewLookedUp;
  public static Method addGhostMethod;
  public static boolean addGhostMethodLookedUp;
  public static Method removeGhostMethod;
  public static boolean removeGhostMethodLookedUp;

  /**
   * Resolves android.view.GhostView once. The flag is set even when the class is missing, so later
   * calls return at once and ghostViewClass stays null; code reading it must handle null.
   */
  public static void fetchGhostViewClass() {
    if (!ghostViewLookedUp) {
      try {
        ghostViewClass = Class.forName("android.view.GhostView");
      } catch (ClassNotFoundException e) {
        Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e);
      }
      ghostViewLookedUp = true;
    }
  }

  @Override
  public void onViewAdded(ViewGroup parent, View child) {

  }

  @Override
  public void handleBackPressed() {
    // Types 1 and 2 forward to the host activity's back press. Types 3 and 4 log a leave event and
    // close their registration activity. Type 5 reloads the account instead of navigating. Any
    // other code rechecks permissions on a SplashActivity.
    switch(actionType) {
      case 1: {
        ((ContentFragment) target).requireActivity().onBackPressed();
        break;
      }
      case 2: {
        ((WebContentFragment) target).requireActivity().onBackPressed();
        break;
      }
      case 3: {
        String fromPage;
        // Maps the pager position to an analytics label. For example, position 2 gives
        // step2_password. Any position above 4 logs an empty from_page instead of failing.
        switch (((RegistrationKEActivity) target).binding.viewPager.getCurrentItem()) {
          case 0:
            fromPage = "initial_step";
            break;
          case 1:
            fromPage = "step1_mobilenumber";
            break;
          case 2:
            fromPage = "step2_password";
            break;
          case 3:
            fromPage = "step3_acceptterms";
            break;
          case 4:
            fromPage = "step4_verifyaccount";
            break;
          default:
            fromPage = "";
            break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from_page", fromPage);
        ((RegistrationKEActivity) target).presenter.analytics.logEvent("leave_register", bundle);
        ((RegistrationKEActivity) target).finish();
        break;
      }
      case 4: {
        String fromPage;
        // Same mapping as the KE flow up to page 2. Page 3 here is the referral-number step and
        // page 4 the terms step, so the labels differ from the KE flow.
        switch (((RegistrationTZActivity) target).binding.viewPager.getCurrentItem()) {
          case 0:
            fromPage = "initial_step";
            break;
          case 1:
            fromPage = "step1_mobilenumber";
            break;
          case 2:
            fromPage = "step2_password";
            break;
          case 3:
            fromPage = "step3_rafikinumber";
            break;
          case 4:
            fromPage = "step4_acceptterms";
            break;
          default:
            fromPage = "";
            break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from_page", fromPage);
        ((RegistrationTZActivity) target).presenter.analytics.logEvent("leave_register", bundle);
        ((RegistrationTZActivity) target).finish();
        break;
      }
      case 5: {
        AccountPresenter presenter = ((AccountFragment) target).presenter;
        // Fetches the account with the detected API version and the stored username and token.
        // AccountAction 2 runs on subscribe and AccountAction 3 on terminate.
        Disposable load = presenter.repository.fetchAccount(ApiVersionDetector.getApiVersion(),
                ((UserPreferences) presenter.preferences).getUsername(),
                ((UserPreferences) presenter.preferences).getAuthToken())
            .doOnSubscribe(new AccountAction(presenter, 2))
            .doOnTerminate(new AccountAction(presenter, 3))
            .subscribe(new AccountSubscriber(presenter, 1));
        // The Disposable is handed to the presenter's subscriptions, so it can be released
        // together with the presenter's other work.
        presenter.subscriptions.add(load);

        break;
      }
      default: {
        PermissionChecker.checkPermissions((SplashActivity) target);
        break;
      }
    }
  }

  @Override
  public void onSuccess() {
    // Only type 0 reacts. Once the full image has loaded, the progress bar is hidden and the image
    // shown. If the fragment's view is already gone, nothing happens.
    switch (actionType) {
      case 0: {
        if (((FullImageFragment) target).getView() != null) {
            ((FullImageFragment) target).getView().findViewById(R.id.lpui_full_image_progress_bar)
            .setVisibility(View.GONE);
            ((FullImageFragment) target).getView().findViewById(R.id.lpui_full_image_view)
            .setVisibility(View.VISIBLE);
            return;
          }
      }
    }
  }
  @Override
  public void onStepRequested() {
    // Advances the KE (3) or TZ (4) registration pager. Every other type ignores the request.
    switch (actionType) {
      case 3: {
        ((RegistrationKEActivity) target).goToNextStep();
        break;
      }
      case 4:
        ((RegistrationTZActivity) target).goToNextStep();
        break;
    }
  }

  @Override
  public void showNetworkError(Exception exception) {
    // Every type treats target as CasinoMainActivity and shows the generic network error. The
    // exception itself is not inspected.
    switch (actionType) {
      default: {
        ((CasinoMainActivity) target).showErrorMessage(R.string.err_generic_network);
      }
    }
  }

  @Override
  public Object getLanguageOptions() {
    // Builds prefix labels from the fragment's prefix data in the current locale's language.
    // Returns them as a String[], which is the form setSpinnerAdapter casts its options to.
    return ((ArrayList) PrefixUtils.buildPrefixLabels(((PrefixSelectionFragment) target).prefixData,
              ((PrefixSelectionFragment) target).getResources()
                    .getConfiguration().locale.getLanguage()))
              .toArray(new String[0]);
  }

  @Override
  public void openLiveChat() {
    ((CasinoMainActivity) target).tracker.trackEvent("Live_chat_opened");
    // The event is tracked before the unauthenticated conversation opens with default view
    // parameters.
    LPAuthenticationParams authenticationParams =
            new LPAuthenticationParams(ChatAuthType.UN_AUTH);
    LiveChatLauncher.openConversation(((CasinoMainActivity) target), authenticationParams,
            new ConversationViewParams());
  }

  @Override
  public void setSpinnerAdapter(Object options) {
    ((Spinner) ((PrefixSelectionFragment) target).binding.prefixSpinner)
        .setAdapter(new PrefixSpinnerAdapter(this,
            ((PrefixSelectionFragment) target).requireContext(),
            LayoutRes.simple_spinner_dropdown_item_prefix,
            ((String[]) options), 1));
  }

  @Override
  public void call(Object item) {
    // Type 6 treats target as a list. Every other type drops the item and invokes target as a
    // NoArgAction, so the argument is only kept in collector mode.
    switch (actionType) {
      case 6: {
        // The no-arg dispatcher collects each item into its list.
        ((ArrayList) target).add(item);
        break;
      }
      default: {
        ((NoArgAction) target).call();
      }
    }
  }

  @Override
  public void onError(Exception exception) {

  }

  @Override
  public void onDismissed() {
  }

  @Override
  public Object get() {
    // Returns a new AnalyticsTracker on every call, built from the module's context. target must
    // be an AnalyticsModule, as forTarget arranges.
    return new AnalyticsTracker(((AnalyticsModule) target).context);
  }

  @Override
  public void onComplete(Task geofences) {
    // Type 8 only logs whether the old geofences were removed. Any other type treats target as a
    // GeofenceRegistration and logs the geofence count with the outcome. Both branches catch and
    // log every exception, so the listener never throws.
    switch (actionType) {
      case 8: {
        try {
          if (geofences.isSuccessful()) {
            Logger2.debug("LocationsCheckGeofence", "Old locationsCheck geo removed");
          } else {
            Logger2.debug("LocationsCheckGeofence", "Old locationsCheck geo not removed");
          }
        } catch (Exception e) {
          Logger2.error("LocationsCheckGeofence", e);
        }
        break;
      }
      default: {
        try {
          if (geofences.isSuccessful()) {
            Logger2.debug("LocationsResponseHandler",
                ((GeofenceRegistration) target).geofences.size() + " geofences added");
            if (com.wdullaer.materialdatetimepicker.time.e_2.I(PushHandler.appContextRef.get()) != null) {
              if (com.wdullaer.materialdatetimepicker.time.e_2.f0(PushHandler.appContextRef.get()) == null) {
                com.wdullaer.materialdatetimepicker.time.e_2.n1(PushHandler.appContextRef.get(),
                    com.wdullaer.materialdatetimepicker.time.e_2.I(PushHandler.appContextRef.get()));
              }
              com.wdullaer.materialdatetimepicker.time.e_2.e1(null, PushHandler.appContextRef.get());
            }
          } else {
            Logger2.debug("LocationsResponseHandler",
                ((GeofenceRegistration) target).geofences.size() + " geofences not added");
          }
        } catch (Exception e) {
          Logger2.error("LocationsResponseHandler", e);
        }
        break;
      }
    }
  }

  @Override
  public void setVisibility(int visibility) {
    ((View) target).setVisibility(visibility);
  }

  /**
   * This constructor defaults to type 6 with an empty ArrayList as target: an ItemAction that
   * collects the items it is called with.
   */
  public ActionDispatcher() {
    this.actionType = 6;
    this.target = new ArrayList<>();
  }

  public static ActionDispatcher forTarget(AnalyticsModule component) {
    // Builds the Provider used by get(). The code 5 is never read on that path, because get() does
    // not switch on actionType.
    return new ActionDispatcher(component, 5);
  }

  public ActionDispatcher(Object target) {
    // The type code is read once, at construction. ActionRegistry's currentType must therefore be
    // set before this runs, and later changes to it do not affect this instance.
    this.actionType = ActionRegistry.getInstance().currentType;
    this.target = target;
  }

  @Override
  public void handleIntentResult(Intent intent) {
    // The intent is launched, and the content view detached and released, only when both a pending
    // callback and pending params exist. The pending pair is always cleared and the state reset
    // afterwards, so a stale request cannot be launched by a later result.
    if (((UploadFragment) target).pendingCallback != null && ((UploadFragment) target).pendingParams != null) {
      ((UploadFragment) target).resultLauncher.launch(intent);
      ViewHelper.detach(((UploadFragment) target).contentView);
      ViewHelper.release(((UploadFragment) target).contentView);
    }
    ((UploadFragment) target).pendingParams = null;
    ((UploadFragment) target).pendingCallback = null;
    ((UploadFragment) target).resetState();
  }
}
