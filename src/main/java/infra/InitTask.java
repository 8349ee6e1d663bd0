/*
 * Runs one initialization step for either the Infra singleton (variant 0) or a MessagingController
 * (variant 1). The constructor used fixes variant, and init casts target and initData back to the
 * matching types. Each branch configures its target and calls delegate.init() as its last step, so
 * the delegate runs only if setup finished without throwing. The messaging branch reads
 * Infra.instance.appContext, so the infra step must have set a context first. That branch also
 * compares the stored SDK version with 5.18.0 and, when the stored one is older, deletes the
 * database encryption key and clears the brand's stored users and database data before going on.
 */
package infra;

import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.f0_2;

import callbacks.IndexedHandler;

import com.wdullaer.materialdatetimepicker.time.e_2;

import controllers.Controller;
import controllers.ControllerHelper;

import datastore.PreferenceStore;

import devicecontext.ContextProvider;

import app.crypto.DatabaseEncryptionService;
import app.crypto.DbEncryptionService;

import events.ConsumerListener;
import events.EventStore;

import fileaccess.ContentSource;

import files.FileResolver;
import files.FileStorage;

import filesources.ContentSources;

import filesupport.StorageCompanion;

import hooks.HookRegistry;

import initdata.InitData;

import initialization.BaseInitProcess;

import logging.Logger;

import messaging.ControllerHook;
import messaging.MessagingController;

import messagingdata.MessagingInitData;

import network.NetworkUtils;

import preferences.ConsumerManager;

import process.ProcessHandle;

import push.PushPreferences;

import requests.RequestTracker;

import resources.BoolValues;
import resources.IntegerValues;

import sharing.FileSharingManager;

import store.ConversationsStore;
import store.DatabaseCleaner;
import store.DialogsStore;
import store.FilesStore;
import store.MessagesStore;
import store.UsersStore;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import prefs.Preferences;

import text.PatternHolder;

import tracking.EventTracker;

import versions.VersionComparator;

import java.util.List;

// Initialization step that sets up either the infra layer or the messaging layer
// and then hands over to the delegate process.
public final class InitTask extends BaseInitProcess {

    // 0 initializes the infra layer, 1 the messaging layer.
    public final int variant;
    /**
     * An Infra for variant 0, a MessagingController for variant 1; init casts it without checking.
     */
    public final Object target;
    public final Context context;
    /**
     * In variant 1 this is the MessagingInitData passed in, which init casts back.
     */
    public final InitData initData;
    /**
     * Step run after this one finishes its own setup; it also supplies the process handle.
     */
    public final BaseInitProcess delegate;

    /**
     * Messaging variant; the delegate comes before the context here, unlike in the infra
     * constructor.
     */
    public InitTask(MessagingController controller, BaseInitProcess delegate, Context context, MessagingInitData initData) {
        variant = 1;
        target = controller;
        this.delegate = delegate;
        this.context = context;
        this.initData = initData;
    }

    /**
     * Both cases forward to the delegate, so this step has no handle of its own.
     */
    @Override
    public final ProcessHandle getProcessHandle() {
        switch (variant) {
            case 0:
                return delegate.getProcessHandle();
            default:
                return delegate.getProcessHandle();
        }
    }

    @Override
    public final void init() {
        // Set to 1 only by the version check in the messaging branch.
        int cleanupNeeded = 0;
        switch (variant) {
            case 0:
                {
                    Logger.INSTANCE.debug("Infra", "Initializing!");
                    Infra infra = (Infra) this.target;
                    Context context = this.context;
                    InitData initData = this.initData;
                    // Set first, so a messaging step that follows finds Infra.instance.appContext.
                    infra.setContext(context);
                    String version;
                    if (initData != null) {
                        version = initData.sdkVersion;
                    } else {
                        version = null;
                    }
                    // A version in initData wins and is saved under SDK_VERSION. Without one the
                    // saved value is used, and if that is empty too, init throws before the
                    // delegate runs. For example, a first start with 5.20.0 stores it, and a later
                    // start whose initData has no version reuses 5.20.0.
                    if (TextUtils.isEmpty(version)) {
                        // The assignment inside the test leaves infra.sdkVersion holding the saved
                        // value, even an empty one, when the exception is thrown.
                        if (TextUtils.isEmpty(infra.sdkVersion = Preferences.getInstance().getString("SDK_VERSION", "", ""))) {
                            throw new IllegalStateException("must have a value for sdk-version!");
                        }
                    } else {
                        infra.sdkVersion = version;
                        Preferences.getInstance().putString("SDK_VERSION", "", infra.sdkVersion);
                    }
                    // Instances created earlier by the getters are kept here, whereas actionFilter
                    // and networkMonitor are replaced on every run.
                    if (infra.preferenceStore == null) {
                        infra.preferenceStore = new PreferenceStore();
                    }
                    infra.actionFilter = new com.google.android.material.bottomappbar.b_2(27, null);
                    if (infra.storageHelper == null) {
                        infra.storageHelper = new DatabaseEncryptionService();
                    }
                    infra.networkMonitor = new NetworkUtils(25, null);
                    // Without initData there is no consumer id, so consumersManager stays unset
                    // and no ConsumerListener links it to the event store.
                    if (initData != null) {
                        String consumerId = initData.getConsumerId();
                        infra.consumersManager = new ConsumerManager(context, consumerId);
                        EventStore eventStore = infra.getEventStore();
                        ConsumerManager consumerManager = infra.consumersManager;
                        consumerManager.addListener(new ConsumerListener(eventStore));
                    }
                    // The static preferences are opened once per process and shared by later runs.
                    if (PushPreferences.sharedPreferences == null) {
                        PushPreferences.sharedPreferences = context.getSharedPreferences("lp_push_message_shared_pref", Context.MODE_PRIVATE);
                    }
                    this.delegate.init();
                    return;
                }
            default:
                {
                    MessagingController controller = (MessagingController) this.target;
                    Context context = this.context;
                    MessagingInitData initData = (MessagingInitData) this.initData;
                    Logger.INSTANCE.debug("Messaging", "Initializing...");
                    if (initData != null) {
                        controller.brandId = initData.brandId;
                    }
                    // This stored version is compared with 5.18.0 further down;
                    // initData.sdkVersion is passed as the third argument.
                    String storedVersion = Preferences.getInstance().getString("SDK_VERSION", "", initData.sdkVersion);
                    String appId = initData.appId;
                    String sdkVersion = initData.sdkVersion;
                    // accountsController must exist before accountHelper wraps it below.
                    controller.accountsController = new Controller(appId, sdkVersion);
                    controller.connectionController = new Controller(controller);
                    // connectionState refers to the same object as connectionController, not a
                    // copy.
                    controller.connectionState = controller.connectionController;
                    Controller accountsController = controller.accountsController;
                    controller.accountHelper = new ControllerHelper(accountsController);
                    controller.messages = new MessagesStore(controller);
                    controller.conversations = new ConversationsStore(controller);
                    controller.dialogs = new DialogsStore(controller);
                    controller.users = new UsersStore();
                    controller.files = new FilesStore();
                    controller.controllerHelper = new ControllerHelper(controller);
                    controller.uploadPhotoUsingService = e_2.y(BoolValues.upload_photo_using_service);
                    controller.fileSharing = new FileSharingManager(controller, context);
                    controller.structuredContentEnabled = e_2.y(BoolValues.enable_structured_content);
                    controller.requestTracker = new RequestTracker();
                    controller.maxStoredImages = e_2.W(IntegerValues.max_number_stored_images);
                    controller.maxStoredVoiceFiles = e_2.W(IntegerValues.max_number_stored_voice_files);
                    controller.maxStoredDocuments = e_2.W(IntegerValues.max_number_stored_documents);
                    controller.eventTracker = new EventTracker();
                    StorageCompanion storageCompanion = FileStorage.companion;
                    // Requires the infra step to have set appContext; if it is null, the
                    // getContentResolver call below throws.
                    Context appContext = Infra.instance.appContext;
                    FileResolver fileResolver = new FileResolver(appContext);
                    ContentResolver contentResolver = appContext.getContentResolver();
                    // Two ContentSource objects are built from the same kind of resolver and share
                    // one FileResolver; they differ only in their position in ContentSources.
                    ContentSource primarySource = new ContentSource(contentResolver, fileResolver);
                    ContentResolver contentResolver1 = appContext.getContentResolver();
                    ContentSource secondarySource = new ContentSource(contentResolver1, fileResolver);
                    ContentSources contentSources = new ContentSources(primarySource, secondarySource);
                    ContextProvider contextProvider = new ContextProvider(appContext, 1);
                    f0_2 observer = new f0_2(controller, 1);
                    controller.fileStorage = new FileStorage(contentSources, contextProvider, observer);
                    String brandId = initData.brandId;
                    // The cleanup check needs both a brand and a stored version; if either is
                    // empty, it is skipped.
                    if (!TextUtils.isEmpty(brandId) && !TextUtils.isEmpty(storedVersion)) {
                        PatternHolder versionPattern = VersionComparator.VERSION_PATTERN;
                        // Compare the stored SDK version with 5.18.0 to decide on an encryption cleanup.
                        versionCheck: {
                            if (!StringsKt.isBlank("5.18.0")) {
                                PatternHolder pattern = VersionComparator.VERSION_PATTERN;
                                // Since 5.18.0 is tested against VERSION_PATTERN, a stored version
                                // made only of whitespace (an empty one was excluded above) counts
                                // as older when it matches, and sets cleanup.
                                if (pattern.pattern.matcher("5.18.0").matches() && StringsKt.isBlank(storedVersion)) {
                                    cleanupNeeded = 1;
                                    break versionCheck;
                                }
                            }
                            if (StringsKt.isBlank("5.18.0") && !StringsKt.isBlank(storedVersion)) {
                                PatternHolder pattern = VersionComparator.VERSION_PATTERN;
                                if (pattern.pattern.matcher(storedVersion).matches()) {
                                    break versionCheck;
                                }
                            }
                            // Parts are compared index by index up to the longer list. The first
                            // index where the parts differ decides: 5.18.0's part greater sets
                            // cleanup, smaller leaves none. For example, 5.17.3 gives 18 > 17 and
                            // cleans up, while 5.18.1 and 6.0.0 do not. An equal version skips the loop.
                            if (!"5.18.0".equals(storedVersion)) {
                                List currentParts = VersionComparator.split("5.18.0");
                                List storedParts = VersionComparator.split(storedVersion);
                                int max = Math.max(currentParts.size(), storedParts.size());
                                int index = 0;
                                while (true) {
                                    if (index >= max) {
                                        break versionCheck;
                                    }
                                    String currentPart = (String) CollectionsKt.getOrNull(currentParts, index);
                                    int storedValue = Integer.MAX_VALUE;
                                    Integer currentInteger;
                                    int currentValue;
                                    // A part that is missing or not an integer counts as
                                    // Integer.MAX_VALUE, on either side. So a shorter stored
                                    // version such as 5.18 reaches the third index with 0 from
                                    // 5.18.0 against MAX_VALUE from the stored side, and gets no
                                    // cleanup.
                                    if (currentPart != null && (currentInteger = StringsKt.toIntOrNull(currentPart)) != null) {
                                        currentValue = currentInteger;
                                    } else {
                                        currentValue = Integer.MAX_VALUE;
                                    }
                                    String storedPart = (String) CollectionsKt.getOrNull(storedParts, index);
                                    if (storedPart != null) {
                                        Integer storedInteger = StringsKt.toIntOrNull(storedPart);
                                        if (storedInteger != null) {
                                            storedValue = storedInteger;
                                        }
                                    }
                                    if (currentValue > storedValue) {
                                        break;
                                    }
                                    if (currentValue < storedValue) {
                                        break versionCheck;
                                    }
                                    index++;
                                }
                                // Reached only through the break at a part where 5.18.0 is
                                // greater.
                                cleanupNeeded = 1;
                            }
                        }
                        // Deletes the encryption key first, then clears the brand's users and
                        // database data through clearForBrand and DatabaseCleaner.clear.
                        if (cleanupNeeded != 0) {
                            Logger logger = Logger.INSTANCE;
                            logger.debug("Messaging", "Encryption cleanup...");
                            DatabaseEncryptionService encryptionService = Infra.instance.getStorage();
                            logger.debug("DBEncryptionService", "clear()");
                            DbEncryptionService androidInterface = encryptionService.androidInterface;
                            if (androidInterface == null) {
                                // This call always throws, so the encryption service must have its
                                // androidInterface set before a cleanup runs; the throw below is
                                // never reached.
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("androidInterface");
                                throw null;
                            }
                            androidInterface.deleteKey();
                            controller.users.clearForBrand(brandId);
                            DatabaseCleaner.clear(brandId, null);
                        }
                    }
                    Controller connectionController = controller.connectionController;
                    // Registers at most once per connectionController. The two action names match
                    // those ConnectivityReceiver passes to e_2.Z0, and the
                    // LocalReceiverRegistration constructor starts listening at once.
                    if (connectionController.connectionReceiver == null) {
                        Logger.INSTANCE.debug("ConnectionsController", "Registering Connection Receiver");
                        com.google.android.material.bottomappbar.b_2 actions = new com.google.android.material.bottomappbar.b_2(26,
                                null);
                        actions.b("CONNECTION_CONNECTED");
                        actions.b("CONNECTION_DISCONNECTED");
                        IndexedHandler handler = new IndexedHandler(connectionController, 23);
                        connectionController.connectionReceiver = new LocalReceiverRegistration(actions, handler);
                    }
                    // The hook is installed only after every store and controller above exists,
                    // and the delegate still runs last.
                    HookRegistry registry = HookRegistry.getInstance();
                    ControllerHook hook = new ControllerHook(controller);
                    registry.hooks.messagingHook = hook;
                    this.delegate.init();
                    return;
                }
        }
    }

    public InitTask(Infra infra, Context context, InitData initData, BaseInitProcess delegate) {
        variant = 0;
        target = infra;
        this.context = context;
        this.initData = initData;
        this.delegate = delegate;
    }
}
