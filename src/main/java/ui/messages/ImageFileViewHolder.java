/*
 * Adds a kind-0 FileStatusProcessor over the same row view to ImageMessageViewHolder; thumbnail
 * loading, the image tap and the retry tap are inherited unchanged.
 */
package ui.messages;

import android.view.View;

import model.FileMessageType;

/** An image file's row: the image message with its upload or download status (fileProcessor). */
public class ImageFileViewHolder extends ImageMessageViewHolder {

    public final FileStatusProcessor fileProcessor;

    public ImageFileViewHolder(View itemView, FileMessageType sourceType) {
        super(itemView);
        fileProcessor = new FileStatusProcessor(this, 0, itemView, sourceType);
    }
}
