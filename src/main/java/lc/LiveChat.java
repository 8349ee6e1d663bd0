/*
 * Static initialize and the instance methods meet through Infra.instance. The static side stores
 * the context and posts an Event holding a new LiveChat, and the state machine later calls that
 * instance's initialize() and getCallbacks(). The instance builds MessagingInitData from its
 * properties and nests two InitTasks, with the property-keeping step innermost. The shared state
 * is the static properties field, MessagingController.instance and the monitoring flag in
 * v5.Logger2.
 */
package lc;

import android.content.Context;
import android.text.TextUtils;

import chatinit.ChatInitCallback;
import events.Event;
import infra.Infra;
import infra.InfraContext;
import infra.InitTask;
import initialization.BaseInitProcess;
import j2.InitProperties;
import logging.Logger2;
import messaging.MessagingController;
import messagingdata.MessagingInitData;
import process.ProcessHandle;

/**
 * Entry point of the live chat. initialize() readies the monitoring at once, and the rest runs
 * through the infra state machine: the first call checks the properties, runs the SDK's init
 * (InitTask) and keeps them, later calls only report that the chat is ready. The callback hears the result on the main thread.
 */
public final class LiveChat implements InfraContext {

    public static final String TAG = "LiveChat";
    public static final String SDK_VERSION = "5.18.0";

    /** Properties of the last successful initialisation. */
    public static InitProperties properties;

    /**
     * The instance's own properties; the static field takes them only when the last init step
     * runs.
     */
    public final InitProperties initProperties;

    public LiveChat(InitProperties initProperties) {
        this.initProperties = initProperties;
    }

    public static void initialize(Context context, InitProperties initProperties) {
        Infra infra = Infra.instance;
        // Stored before the post because the instance's initialize() reads
        // Infra.instance.appContext and throws when it is null.
        infra.setContext(context);
        // The monitoring only keeps the install's params: it is ready as soon as they are given,
        // so engagements can be asked for right after this call.
        if (initProperties.monitoringParams != null && isValid(initProperties)) {
            // Example: with brandId "" this stays unset, and the posted init later throws
            // IllegalArgumentException.
            v5.Logger2.monitoringState.initialized = true;
        }
        // Posting means this method returns before any init work runs.
        infra.stateMachine.post(new Event(new LiveChat(initProperties)));
    }

    public static boolean isValid(InitProperties initProperties) {
        // TextUtils.isEmpty treats null and "" alike, so a missing id of either kind fails the
        // check.
        return !TextUtils.isEmpty(initProperties.brandId) && !TextUtils.isEmpty(initProperties.appId);
    }

    /**
     * Runs the SDK's init steps: the messaging layer first, which reads the SDK version the last
     * run stored before the infra layer stores this one, then the infra layer, then keeps the
     * properties.
     */
    @Override
    public void initialize() {
        Context context = Infra.instance.appContext;
        // Both checks run before any state changes, so a failure leaves
        // MessagingController.instance and properties as they were.
        if (context == null) {
            throw new IllegalStateException("No context to initialise the live chat with");
        }
        if (!isValid(initProperties)) {
            throw new IllegalArgumentException("The live chat needs a brand id and an app id");
        }
        MessagingInitData initData = new MessagingInitData(initProperties.brandId, initProperties.appId, SDK_VERSION,
                initProperties.monitoringParams == null ? null : initProperties.monitoringParams.installId);
        final ProcessHandle handle = new ProcessHandle(TAG);
        BaseInitProcess keepProperties = new BaseInitProcess() {
            @Override
            public ProcessHandle getProcessHandle() {
                return handle;
            }

            @Override
            public void init() {
                // Replaces the static field on each run that reaches this step.
                properties = initProperties;
                Logger2.debug(TAG, "Initialised for brand " + initProperties.brandId);
            }
        };
        // A new controller replaces any earlier one on each run, before the tasks receive it.
        MessagingController.instance = new MessagingController();
        // The outer task wraps the messaging controller and receives the infra task, which in turn
        // receives keepProperties; this init() call starts the chain.
        new InitTask(MessagingController.instance, new InitTask(Infra.instance, context, initData, keepProperties),
                context, initData).init();
    }

    @Override
    public Callbacks getCallbacks() {
        // Read once per call; a null callback makes both outcomes silent.
        final ChatInitCallback callback = initProperties.callback;
        return new Callbacks() {
            @Override
            public void onInitSucceed() {
                if (callback != null) {
                    Infra.instance.postToMain(callback::openLiveChat);
                }
            }

            @Override
            public void onInitFailed(Exception e) {
                if (callback != null) {
                    Infra.instance.postToMain(() -> callback.showNetworkError(e));
                }
            }
        };
    }
}
