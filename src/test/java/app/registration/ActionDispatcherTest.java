/*
 * Checks each kind of ActionDispatcher by building it with a target and an int, then calling the
 * method its callers call: the image's success, the main screen's network error, a geofence task's
 * completion and the plain call paths. The account test drives AccountFragment's refresh through
 * an AccountPresenter whose stub fetch returns a Single at once. The geofence test needs
 * PushHandler.appContextRef to be set, and clears it at the end so later tests do not see it.
 */
package app.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.commonmodule.data.preferences.UserPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import account.AccountFragment;
import accountpresenter.AccountPresenter;
import app.feedback.FullImageFragment;
import app.push.PushHandler;
import com.wdullaer.materialdatetimepicker.time.e_2;
import geofence.GeofenceRegistration;
import io.reactivex.Single;

/** The dispatcher's types run as their callers run them (the chat and push callers directly). */
@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAccountReloadFetchesTheSignedInUsersAccount() {
        // The token and user id that the presenter reads through UserPreferences.
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("token", "tok-1").putString("user_identifier", "amina").commit();
        List<String> asked = new ArrayList<>();
        AccountFragment fragment = new AccountFragment();
        // The stub records the version, user and token it is asked for. Single.just emits at once,
        // so the account and the loading flag can be checked straight after refreshContent.
        fragment.presenter = new AccountPresenter((version, user, token) -> {
            asked.addAll(Arrays.asList(version, user, token));
            return Single.just((Object) "account of amina");
        }, new UserPreferences(app));
        fragment.refreshContent();
        // Version 2 comes first, then the user and token written above.
        assertEquals(Arrays.asList("2", "amina", "tok-1"), asked);
        assertEquals("account of amina", fragment.presenter.account);
        assertFalse(fragment.presenter.loading);
    }

    @Test
    public void aLoadedImageReplacesTheProgressBar() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FullImageFragment fragment = new FullImageFragment();
        Bundle args = new Bundle();
        args.putString("imageUri", "missing.png");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Kind 0 on the fragment. onSuccess is called directly, as a loader would call it on
        // success, so the named file need not exist.
        new ActionDispatcher(fragment, 0).onSuccess();
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.lpui_full_image_progress_bar).getVisibility());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.lpui_full_image_view).getVisibility());
    }

    @Test
    public void aFailedLiveChatStartShowsTheNetworkError() {
        CasinoMainActivity activity = Robolectric.buildActivity(CasinoMainActivity.class).setup().get();
        // Kind 3 on the main screen reports the failure. Half a second of looper time lets the
        // snackbar appear.
        new ActionDispatcher(activity, 3).showNetworkError(new IOException("offline"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(app.getString(R.string.err_generic_network), ((TextView) activity.findViewById(
                com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The snackbar times out, so that it holds up no later one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * A finished Task for onComplete, either successful or failed with an IOException.
     */
    Task<Void> task(boolean successful) {
        return successful ? Tasks.forResult(null) : Tasks.forException(new IOException("no location service"));
    }

    @Test
    public void addedGeofencesMakeThePendingLocationsTheCurrentOnes() {
        PushHandler.appContextRef = new WeakReference<>(app);
        GeofenceRegistration registration = new GeofenceRegistration(Arrays.asList("a", "b"));
        // e_2.e1 stores the string that onComplete is expected to move.
        e_2.e1("[pending]", app);
        // A failed add leaves the string where e_2.I reads it and leaves e_2.f0 empty. The
        // successful add below swaps the two.
        new ActionDispatcher(registration, 0).onComplete(task(false));
        assertEquals("[pending]", e_2.I(app));
        assertNull(e_2.f0(app));

        new ActionDispatcher(registration, 0).onComplete(task(true));
        assertEquals("[pending]", e_2.f0(app));
        assertNull(e_2.I(app));

        // A removal only logs.
        e_2.e1("[next]", app);
        new ActionDispatcher(registration, 8).onComplete(task(true));
        assertEquals("[next]", e_2.I(app));
        PushHandler.appContextRef = null;
    }

    @Test
    public void theNoArgDispatcherCollectsItsItems() {
        // Built with no target, each call adds its item to target, in order.
        ActionDispatcher collector = new ActionDispatcher();
        collector.call("one");
        collector.call("two");
        assertEquals(Arrays.asList("one", "two"), collector.target);
        List<String> called = new ArrayList<>();
        // Kind 1 with a NoArgAction runs the action for a call.
        new ActionDispatcher((functions.NoArgAction) () -> called.add("called"), 1).call("item");
        assertEquals(Arrays.asList("called"), called);
        // assertSame on the class means the provider gives exactly an AnalyticsTracker, not a
        // subclass.
        assertSame(analytics.AnalyticsTracker.class, ActionDispatcher.forTarget(new di.AnalyticsModule(app)).get().getClass());
    }
}
