/*
 * Click handler for an image message row, chosen by action code. Code 0 either toggles selection
 * while in selection mode or opens the file through the conversation fragment. Any other code
 * retries through onRetryClick.
 */
package ui.messages;

import android.view.View;

import fragments.ConversationFragment;
import host.ConversationHost;

public final class MessageClickListener implements View.OnClickListener {
    public final int action;
    public final ImageMessageViewHolder owner;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ImageMessageViewHolder imageMessageViewHolder = owner;
                // In selection mode a tap only changes selection and never opens the file; the
                // selection key is the timestamp narrowed to int.
                if (imageMessageViewHolder.mActionsHandler.isSelectionMode()) {
                    imageMessageViewHolder.applySelection(imageMessageViewHolder.mActionsHandler.toggleSelection((int) imageMessageViewHolder.mTimestamp, imageMessageViewHolder, null));
                } else {
                    String filePath = imageMessageViewHolder.filePath;
                    // With no file path nothing happens; otherwise the host must be a
                    // ConversationFragment for the cast below.
                    if (filePath != null) {
                        ConversationHost host = imageMessageViewHolder.mActionsHandler.host;
                        int position = imageMessageViewHolder.mPosition;
                        ConversationFragment fragment = (ConversationFragment) host;
                        fragment.openFile(filePath, position);
                    }
                }
                return;
            default:
                owner.onRetryClick();
                return;
        }
    }

    public MessageClickListener(ImageMessageViewHolder owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
