/*
 * Tests MessagingTask, where the last constructor argument picks the behavior: 3 handles a secure
 * form's keys, 1 a log upload, other values wrap modules as providers, geofence results and rx
 * requests. Each test builds a task for one kind and checks its effect on broadcasts, log lines,
 * stored form state or the objects it returns.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evtario.sportpesa.commonmodule.data.network.AttachmentDownloadListener;
import com.evtario.sportpesa.commonmodule.data.preferences.SecurePreferences;
import com.evtario.sportpesa.transactionsmodule.data.network.TransactionsRepository;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import attachments.AttachmentDownloader;
import attachments.AttachmentsModule;
import fc.SecureForm;
import holder.ContextHolder;
import infra.Infra;
import k8.FormKeys;
import modules.ContextModule;
import prefs.PreferencesModule;
import rx.Producer;
import rx.schedulers.TestScheduler;
import tb.l_2;
import tb.m_2;
import transactions.TransactionsModule;

/** MessagingTask's secure-form keys (kind 3), log uploads (kind 1), providers, geofence results and rx requests. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTaskTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFormsKeysBroadcastItsPageAddressAndAFailedKeyMarksTheFormFailed() {
        Infra.instance.setContext(app);
        l_2 controller = (l_2) m_2.getInstance().controller;
        SecureForm form = new SecureForm();
        form.formId = "f1";
        form.siteId = "70312984";
        form.domain = "forms.example";
        form.language = "en";
        form.title = "Card details";
        form.hideLogo = "true";
        form.font = "Arial";
        // The task finds the form through its invitation id, so the form must be stored under
        // inv-1 first.
        controller.core.forms.forms.put("inv-1", form);
        new MessagingTask(controller, "inv-1", 3).a(new FormKeys("otk-1", "json-1"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The form update is the last broadcast sent.
        Intent update = sent.get(sent.size() - 1);
        assertEquals("BROADCAST_UPDATE_FORM_URL", update.getAction());
        // The page address combines the domain, site id, language, both keys and hideLogo, with
        // the font carried URL-encoded in the css parameter.
        assertEquals("https://forms.example/pcigw/pci_dynamic_le.jsp?siteid=70312984&redirect=https://forms.example/pcigw/"
                + "pci_dynamic_submitted_le.html&otk=json-1&lang=en&formOtk=otk-1&otkJson=70312984:f1&hideLogo=true"
                + "&css=%7B%221%22%3A%7B%22f%22%3A%22Arial%22%7D%7D", update.getStringExtra("url"));
        assertEquals("inv-1", update.getStringExtra("invitation_id"));
        assertEquals("Card details", update.getStringExtra("form_title"));
        // The one-time key appears in the broadcast URL but never in log lines.
        assertTrue(ShadowLog.getLogsForTag("Messaging").stream().noneMatch(line -> line.msg.contains("otk-1")));

        new MessagingTask(controller, "inv-1", 3).onError(new Exception("no key"));
        // A key failure sets the form's state to 4 and records ERROR under its form id.
        assertEquals(4, form.state);
        assertEquals(p8.FormStatus.ERROR, controller.core.formStatus.get("f1"));
    }

    @Test
    public void aFailedLogUploadKeepsItsRecordsForTheNextOne() {
        oj.LogServiceClient client = Infra.instance.getLoggosClient();
        List<String> records = Arrays.asList("r1", "r2");
        MessagingTask upload = new MessagingTask(client, records, 1);
        // A successful upload leaves nothing in the client's failed list.
        upload.a("{}");
        assertTrue(client.failed.isEmpty());
        upload.onError(new Exception("down"));
        // On error the unsent records move to the client's failed list, to go out with the next
        // upload.
        assertEquals(records, client.failed);
    }

    @Test
    public void providersBuildWhatEachModuleProvides() {
        Provider<Context> context = () -> app;
        // Each module paired with a context provider builds what that module provides, here a
        // holder of the same application.
        assertSame(app, ((ContextHolder) new MessagingTask(new ContextModule(), context, 6).get()).context);
        assertTrue(new MessagingTask(new PreferencesModule(), context, 2).get() instanceof SecurePreferences);
        AttachmentDownloadListener listener = new AttachmentDownloadListener() { };
        // The create factory passes the listener supplied by the provider into the downloader.
        assertSame(listener, ((AttachmentDownloader) MessagingTask.create(new AttachmentsModule(), () -> listener).get()).listener);
        assertTrue(new MessagingTask(new TransactionsModule(), (Provider) () -> null, 0).get() instanceof TransactionsRepository);
    }

    @Test
    public void geofenceRemovalIsLoggedWithTheCount() {
        ShadowLog.clear();
        // Status 0 reports success and status 13 failure; each log line carries the number of
        // geofence ids.
        new MessagingTask(Arrays.asList("g1", "g2"), null, 0).onResult(new Status(0));
        new MessagingTask(Arrays.asList("g1"), null, 0).onResult(new Status(13));
        assertEquals("2 geofences removed", ShadowLog.getLogsForTag("LocationsResponseHandler").get(0).msg);
        assertEquals("1 geofences not removed", ShadowLog.getLogsForTag("LocationsResponseHandler").get(1).msg);
    }

    @Test
    public void aRequestFromAnotherThreadWaitsForTheSubscribersWorker() throws Exception {
        List<Long> asked = new ArrayList<>();
        Producer producer = asked::add;
        TestScheduler scheduler = new TestScheduler();
        MessagingTask task = new MessagingTask(producer, new ck.l_2(Thread.currentThread(), true, scheduler.createWorker()), 0);
        // Asked on the subscriber's own thread, the request goes to the producer at once.
        task.request(2);
        Thread other = new Thread(() -> task.request(3));
        other.start();
        other.join();
        // The request from the other thread has not reached the producer yet; it waits on the
        // scheduler's worker.
        assertEquals(Arrays.asList(2L), asked);
        // Running the worker's queued actions delivers the waiting request, giving [2, 3].
        scheduler.triggerActions();
        assertEquals(Arrays.asList(2L, 3L), asked);
    }
}
