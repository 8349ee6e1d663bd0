package messaging;

import controllers.Controller;
import controllers.ControllerHelper;
import files.FileStorage;
import requests.RequestTracker;
import sharing.FileSharingManager;
import store.ConversationsStore;
import store.DialogsStore;
import store.FilesStore;
import store.MessagesStore;
import store.UsersStore;
import tracking.EventTracker;

/** The messaging layer of the live chat: its controllers, stores and settings, set up by InitTask. */
public class MessagingController {

    public String brandId;
    public Controller accountsController;
    public Controller connectionController;
    public ControllerHelper accountHelper;
    public ControllerHelper controllerHelper;
    public MessagesStore messages;
    public ConversationsStore conversations;
    public DialogsStore dialogs;
    public UsersStore users;
    public FilesStore files;
    public FileSharingManager fileSharing;
    public RequestTracker requestTracker;
    public EventTracker eventTracker;
    public FileStorage fileStorage;
    public boolean uploadPhotoUsingService;
    public boolean structuredContentEnabled;
    public int maxStoredImages;
    public int maxStoredVoiceFiles;
    public int maxStoredDocuments;
}
