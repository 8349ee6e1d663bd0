/*
 * Sends a consumer chat message or posts a delivery-status update, depending on which constructor
 * built the command. The two Session constructors set mode 0. In mode 0, execute does one of three
 * things: it opens a temporary conversation and dialog before sending, it closes an open
 * conversation that has no active dialog, or it sends into the active dialog. The other
 * constructors keep mode 1, and execute then posts a DeliveryStatusRequest. The same fields serve
 * both modes: context is a Session in mode 0 but a list of sequences in mode 1, and request is a
 * MessageInput or a DeliveryStatus. sendMessageIfDialogIsOpen builds its StatusRequest from the
 * eventId that sendMessage last generated.
 */
package chat.command;

import input.MessageInput;

import data.ChatMessage;
import data.Conversation;
import store.ConversationsStore;
import data.Dialog;
import data.MessageState;
import data.MessageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.Encryption;
import common.FeedbackStateListener;

import infra.FeatureFlags;
import infra.ModeType;
import infra.Task;

import logging.Logger;
import prefs.Preferences;

import status.ConversationStatus;
import status.DeliveryStatus;
import status.DialogStatus;

import request.AddConversationRequest;
import request.DeliveryStatusRequest;
import request.StatusRequest;

import api.BaseRequest;
import async.PendingCall;
import callback.CompletionHandler;
import handler.RetryCallback;
import events.EventBus;
import core.AppRoot;
import core.Session;
import meta.ResponseMetadata;
import text.MetadataUtils;

public class SendMessageCommand implements Task {

  /**
   * Holds a Session in mode 0 and a list of sequence numbers in mode 1; execute casts it to
   * whichever its branch expects, so a mismatch fails with ClassCastException.
   */
  public Object context;
  public String dialogId;
  /**
   * In mode 0 this is the MessageInput to send; in mode 1 it is the DeliveryStatus to report, or
   * null until execute resolves it.
   */
  public Object request;
  public String conversationId;
  public String senderId;
  /**
   * In mode 0 each sendMessage call overwrites this with a fresh id; in mode 1 it is the id of the
   * event whose status is reported.
   */
  public String eventId;
  /**
   * Its h field holds a JSONArray of welcome metadata objects, copied into the chat message, the
   * StatusRequest and the DeliveryStatusRequest.
   */
  public com.google.android.material.bottomappbar.b_2 welcomeMetadata;
  /**
   * Only the two Session constructors set 0; every other constructor leaves 1, which sends execute
   * into its delivery-status branch.
   */
  public int mode = 1;

  public SendMessageCommand(
      Session session,
      String conversationId,
      String dialogId,
      MessageInput messageInput) {
    this.mode = 0;
    this.context = session;
    this.dialogId = dialogId;
    this.conversationId = conversationId;
    this.request = messageInput;
  }

  public SendMessageCommand(
      Session session,
      String conversationId,
      String dialogId,
      MessageInput messageInput,
      com.google.android.material.bottomappbar.b_2 welcomeMetadata) {
    this(session, conversationId, dialogId, messageInput);
    this.welcomeMetadata = welcomeMetadata;
  }

  /**
   * Leaves request null, so execute chooses ACCEPT or READ from the feature flags when it runs.
   */
  public SendMessageCommand(
      String conversationId,
      String dialogId,
      String senderId,
      String eventId,
      List<?> context) {
    this.conversationId = conversationId;
    this.dialogId = dialogId;
    this.senderId = senderId;
    this.eventId = eventId;
    this.context = context;
  }

  public SendMessageCommand(
      String conversationId,
      String dialogId,
      String senderId,
      String eventId,
      int sequence,
      DeliveryStatus status) {
    // Wraps the single sequence in a one-element list, e.g. sequence 7 becomes [7], and that list
    // is what DeliveryStatusRequest receives.
    this(conversationId, dialogId, senderId, eventId, Arrays.asList(sequence));
    this.request = status;
  }

  public SendMessageCommand(
      String conversationId,
      String dialogId,
      String senderId,
      String eventId,
      int sequence,
      com.google.android.material.bottomappbar.b_2 welcomeMetadata) {
    // Always reports ACTION and carries the given metadata into the request.
    this(conversationId, dialogId, senderId, eventId, sequence, DeliveryStatus.ACTION);
    this.welcomeMetadata = welcomeMetadata;
  }

  @Override
  public void execute() {
    Session session;
    DeliveryStatusRequest deliverStatusRequest;
    switch (this.mode) {
      case 0:
        Logger logger = Logger.INSTANCE;
        String tag = "SendMessageCommand";
        logger.info(tag, "execute");
        Dialog dialog = ((Session) this.context).dialogs.getActiveDialog();
        Session activeSession = (Session) this.context;
        String conversationId = this.conversationId;
        ConversationsStore conversationStore = activeSession.conversations;
        Conversation conversation = conversationStore.findConversation(conversationId);
        boolean conversationOpen = false;
        // A missing conversation or any state other than OPEN counts as not open, which leads to a
        // new temporary conversation.
        if (conversation != null && conversation.state == DialogStatus.OPEN) conversationOpen = true;
        // Set before any send, because createChatMessage copies senderId into the ChatMessage.
        this.senderId = ((Session) this.context).users.getConsumerId(this.conversationId);
        String currentDialogId = this.dialogId;
        if (!conversationOpen) {
          // Runs before sending so that sendMessage can attach the welcome metadata to the first
          // message of the new conversation.
          formWelcomeMetadata(currentDialogId);
          sendOnNewConversation();
        } else if (dialog == null) {
          logger.warn(
              tag,
              "'Zombie Conversation' state occurred (One conversation is open without open dialogs) while the consumer is trying to send a message! Closing this conversation and open a new one....");
          session = (Session) this.context;
          CloseConversationCommand closeConversationCommand =
              new CloseConversationCommand(
                  session.conversations, this.conversationId, session.dialogLookup.lookup(this.dialogId));
          // The close command is given a RetryCallback that holds this command, with 10 passed
          // through as is.
          closeConversationCommand.callback = new RetryCallback(this, 10);
          closeConversationCommand.execute();
        } else {
          StringBuilder sb = new StringBuilder("Send message - dialog = ");
          sb.append(dialog.dialogId);
          sb.append(", ");
          sb.append(dialog.state);
          logger.info(tag, sb.toString());
          // Branches on the dialog state's ordinal. Ordinal 0 sends through a new temporary
          // conversation, and 2, 3 or 4 send into the active dialog. Any other ordinal ends
          // execute with nothing sent and nothing logged past the line above.
          int ordinal = dialog.state.ordinal();
          if (ordinal != 0) {
            if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
              sendMessage(dialog.dialogId, (MessageInput) this.request);
            }
          } else {
            sendOnNewConversation();
          }
        }
        return;
      default:
        // In this branch the session comes from AppRoot, because context holds the sequence list
        // instead.
        DeliveryStatus deliveryStatus = (DeliveryStatus) this.request;
        session = (Session) AppRoot.getInstance().session;
        // When the settings mode is CLOSE nothing is posted and execute returns quietly.
        if (session.settings.mode != ModeType.CLOSE) {
          // With no explicit status, a null dialogId or a dialog id missing from disabledFeatures
          // posts ACCEPT. Only a listed dialog id posts READ.
          if (deliveryStatus == null) {
            FeatureFlags featureFlags = FeatureFlags.getInstance();
            String readDialogId = this.dialogId;
            if (this.dialogId == null || !featureFlags.disabledFeatures.contains(readDialogId)) {
              this.request = DeliveryStatus.ACCEPT;
            } else {
              this.request = DeliveryStatus.READ;
            }
            // Read again so that the resolved status, not null, goes into the request.
            deliveryStatus = (DeliveryStatus) this.request;
          }
          deliverStatusRequest =
              new DeliveryStatusRequest(
                  this.conversationId,
                  this.senderId,
                  this.eventId,
                  deliveryStatus,
                  (List) this.context);
          // Stays null unless the constructor that takes metadata was used.
          deliverStatusRequest.metadata = this.welcomeMetadata;
          Logger logger2 = Logger.INSTANCE;
          logger2.info(
              "DeliveryStatusUpdateCommand",
              String.format(
                  "Sending status update request to the agent. Sequence: %s, Status: %s",
                  this.context, request));
          EventBus.getInstance().post(deliverStatusRequest);
        }
        return;
    }
  }

  /**
   * Moves the stored welcome metadata for dialogKey into welcomeMetadata. The preference string is
   * decoded with VERSION_1, and a null or empty result changes nothing. The parsed object is
   * appended to an existing array in welcomeMetadata.h; otherwise it becomes the only entry of a
   * new holder. The session's entry for the key is then cleared, so it is used once. If parsing
   * throws JSONException, the clear is skipped and the exception is only logged.
   */
  public final void formWelcomeMetadata(String dialogKey) {
    String decodeMetadata;
    JSONArray entries;
    try {
      String stored =
          Preferences.getInstance().getString("KEY_WELCOME_MESSAGE_METADATA", dialogKey, null);
      if (stored != null) {
        decodeMetadata = MetadataUtils.decodeMetadata(Encryption.VERSION_1, stored);
      } else {
        decodeMetadata = null;
      }
      if (decodeMetadata != null && decodeMetadata.length() > 0) {
        Logger.INSTANCE.info("SendMessageCommand", "formMetadataOnNewConversation");
        JSONObject welcomeObject = new JSONObject(decodeMetadata);
        com.google.android.material.bottomappbar.b_2 metadataHolder = this.welcomeMetadata;
        if (metadataHolder != null && (entries = (JSONArray) metadataHolder.h) != null) {
          entries.put(welcomeObject);
        } else {
          this.welcomeMetadata =
              new com.google.android.material.bottomappbar.b_2(new JSONArray().put(welcomeObject), 25);
        }
        ((Session) this.context).setWelcomeMetadata(null, dialogKey);
      }
    } catch (JSONException e) {
      Logger.INSTANCE.logException(
          "SendMessageCommand",
          363,
          "Failed to form metadata of welcome message",
          e);
    }
  }

  /**
   * The add-conversation request is posted first, so the temporary conversation and dialog already
   * exist when the message is filed under TEMP_DIALOG.
   */
  public final void sendOnNewConversation() {
    dispatch(addTempConversation());
    sendMessage("TEMP_DIALOG", (MessageInput) this.request);
    Logger logger = Logger.INSTANCE;
    logger.info(
        "SendMessageCommand",
        "sendOnNewConversation: " + logger.describe((MessageInput) this.request));
  }

  /**
   * Needs request to be a MessageInput, whose metadata becomes the ResponseMetadata;
   * welcomeMetadata is attached on top of it.
   */
  public StatusRequest buildStatusRequest(
      Session session,
      String eventId,
      String conversationId,
      String dialogId,
      String dialogName,
      String ownerImageUrl) {
    StatusRequest statusRequest =
        new StatusRequest(
            session, eventId, conversationId, dialogId, dialogName, ownerImageUrl);
    statusRequest.metadata = new ResponseMetadata((String) ((MessageInput) this.request).metadata);
    statusRequest.attachMetadata(this.welcomeMetadata);
    return statusRequest;
  }

  /**
   * The message type follows from the masked flag and from whether the text contains a URL. Masked
   * with a URL gives CONSUMER_URL_MASKED, masked without one gives CONSUMER_MASKED, and unmasked
   * with a URL gives CONSUMER_URL. All other messages are CONSUMER. The current senderId and
   * eventId fields are read, so both must be set first.
   */
  public ChatMessage createChatMessage(String targetDialogId, MessageInput messageInput) {
    MessageType messageType = MessageType.CONSUMER;
    if (messageInput.masked) {
      if (MetadataUtils.containsUrl(messageInput.text)) {
        messageType = MessageType.CONSUMER_URL_MASKED;
      } else {
        messageType = MessageType.CONSUMER_MASKED;
      }
    } else if (MetadataUtils.containsUrl(messageInput.text)) {
      messageType = MessageType.CONSUMER_URL;
    }
    return new ChatMessage(
        this.senderId,
        messageInput.text,
        System.currentTimeMillis(),
        targetDialogId,
        this.eventId,
        messageType,
        MessageState.PENDING,
        Encryption.NONE);
  }

  public final void dispatch(BaseRequest addConversationRequest) {
    EventBus.getInstance().post(addConversationRequest);
  }

  /**
   * Both local records are keyed by the temporary ids the add request uses, start PENDING and
   * carry the add request's id.
   */
  public final BaseRequest addTempConversation() {
    BaseRequest createConversationRequest =
        createConversationRequest("TEMP_CONVERSATION", "TEMP_DIALOG", null);
    ((Session) this.context)
        .conversations.addConversation(
            "TEMP_CONVERSATION",
            "TEMP_DIALOG",
            DialogStatus.PENDING,
            createConversationRequest.requestId);
    ((Session) this.context)
        .dialogs.addDialog(
            "TEMP_CONVERSATION",
            "TEMP_DIALOG",
            ConversationStatus.PENDING,
            createConversationRequest.requestId);
    return createConversationRequest;
  }

  /**
   * A null requestId keeps the id that the AddConversationRequest constructor assigned, and a
   * non-null one overrides it. The final id is queued in the conversation store, and
   * addTempConversation reuses it to link the temporary records.
   */
  public final AddConversationRequest createConversationRequest(
      String tempConversationId, String tempDialogId, Long requestId) {
    AddConversationRequest addConversationRequest =
        new AddConversationRequest(
            (Session) this.context, this.conversationId, this.dialogId, tempConversationId, tempDialogId);
    if (requestId != null) {
      addConversationRequest.requestId = requestId.longValue();
    }
    ConversationsStore conversationStore = ((Session) this.context).conversations;
    Long queuedId = addConversationRequest.requestId;
    ((LinkedList) conversationStore.requestQueue.ids).add(queuedId);
    return addConversationRequest;
  }

  public void sendMessage(String targetDialogId, MessageInput messageInput) {
    // A new id is made on every call and must exist before createChatMessage reads it, so a second
    // call replaces the id an earlier message used.
    this.eventId = FeedbackStateListener.generateId();
    Logger logger = Logger.INSTANCE;
    String tag = "SendMessageCommand";
    StringBuilder sb = new StringBuilder("addMessageToDBAndSend: mEventId = ");
    sb.append(this.eventId);
    sb.append(" dialog ID = ");
    sb.append(targetDialogId);
    logger.debug(tag, sb.toString());

    ChatMessage createChatMessage = createChatMessage(targetDialogId, messageInput);
    com.google.android.material.bottomappbar.b_2 metadataHolder = this.welcomeMetadata;
    if (metadataHolder != null) {
      Object entries = metadataHolder.h;
      if (entries != null) {
        // The welcome metadata travels on the stored message as JSON array text.
        createChatMessage.metadata = ((JSONArray) entries).toString();
      }
    }

    Session session = (Session) this.context;
    boolean isAllowAutoReplies = true;
    PendingCall sendFuture = session.messages.addMessage(createChatMessage, isAllowAutoReplies);
    // The completion handler receives this command and the stored message, with 3 passed as is; it
    // is assigned before start.
    sendFuture.onComplete = new CompletionHandler(this, createChatMessage, 3);
    sendFuture.start();
    // Reads masked from this.request rather than the parameter; the callers in execute pass that
    // same object.
    if (((MessageInput) this.request).masked) {
      String originalSender = createChatMessage.senderId;
      String systemText = (String) messageInput.systemText;

      // Adds a system note with the input's systemText, dated one millisecond after the consumer
      // message (e.g. 1000 then 1001), and already RECEIVED.
      ChatMessage chatMessage =
          new ChatMessage(
              originalSender,
              systemText,
              createChatMessage.timestamp + 1,
              createChatMessage.dialogId,
              FeedbackStateListener.generateId(),
              MessageType.SYSTEM_MASKED,
              MessageState.RECEIVED,
              -3,
              "text/plain",
              Encryption.NONE);
      isAllowAutoReplies = true;
      PendingCall sendFuture2 =
          ((Session) this.context)
              .messages.addMessage(chatMessage, isAllowAutoReplies);
      // The note is started without a completion handler.
      sendFuture2.start();
    }
  }

  /**
   * Posts the request, then registers it under its id narrowed to int, together with this
   * command's dialogId, the active dialog id and the current eventId.
   */
  public void sendStatusRequest(String activeDialogId, StatusRequest statusRequest) {
    EventBus.getInstance().post(statusRequest);
    ((Session) this.context).messages.pendingRequests.register(
        (int) statusRequest.requestId,
        this.dialogId,
        activeDialogId,
        this.eventId);
  }

  /**
   * For an OPEN active dialog, the status request is posted at once. For a PENDING one, it waits
   * in the dialog's pendingQueue. Any other state, or no active dialog, is only logged as an
   * error.
   */
  public void sendMessageIfDialogIsOpen() {

    Dialog dialog = ((Session) this.context).dialogs.getActiveDialog();
    if (dialog != null) {
      Logger logger = Logger.INSTANCE;
      String tag = "SendMessageCommand";
      logger.info(tag, "sendMessageIfDialogIsOpen: " + dialog.state);
      ConversationStatus conversationStatus = dialog.state;
      if (conversationStatus == ConversationStatus.OPEN) {
        StatusRequest buildStatusRequest =
            buildStatusRequest(
                (Session) this.context,
                this.eventId,
                this.conversationId,
                this.dialogId,
                dialog.dialogId,
                dialog.ownerImageUrl);
        sendStatusRequest(dialog.dialogId, buildStatusRequest);

      } else if (conversationStatus == ConversationStatus.PENDING) {
        // Built the same way as the OPEN case but queued on the dialog rather than posted.
        StatusRequest buildStatusRequest2 =
            buildStatusRequest(
                (Session) this.context,
                this.eventId,
                this.conversationId,
                this.dialogId,
                dialog.dialogId,
                dialog.ownerImageUrl);
        ((ArrayList) dialog.pendingQueue.requests).add(buildStatusRequest2);
      } else {
        logger.logError(
            tag,
            169,
            "sendMessageIfDialogIsOpen: unhandled dialog state:" + dialog.state);
      }
    } else {
      Logger.INSTANCE.logError(
          "SendMessageCommand",
          170,
          "sendMessageIfDialogIsOpen: Failed to find an active dialog!");
    }
  }
}
