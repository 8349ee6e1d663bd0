/*
 * Builds the row's FileStatusProcessor as kind 1 and makes its status icon call the files' retry
 * for this row.
 */
package ui.messages;

import android.view.View;

import base.BubbleViewHolder;
import messaging.MessagingController;
import model.FileMessageType;

/**
 * A document's row: its name and its upload or download status (fileProcessor); a tap on the
 * status icon fetches the document, or sends it again after a failed upload.
 */
public class DocumentFileViewHolder extends BubbleViewHolder {

    public final FileStatusProcessor fileProcessor;
    /**
     * -1 until the row is bound; the click listener reads the field when tapped, so later binds
     * need not register it again.
     */
    public long fileRowId = -1;

    public DocumentFileViewHolder(View itemView, FileMessageType sourceType) {
        super(itemView);
        fileProcessor = new FileStatusProcessor(this, 1, itemView, sourceType);
        fileProcessor.statusImage.setOnClickListener(view -> MessagingController.instance.files.retry(fileRowId));
    }
}
