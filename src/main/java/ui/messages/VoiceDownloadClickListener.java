/*
 * Takes the row's file values when it is created, so a later rebind of the holder does not change
 * which file this listener fetches.
 */
package ui.messages;

import android.view.View;

import messaging.MessagingController;

/** The download button of a voice row: fetches the file of the row it was set up for. */
public final class VoiceDownloadClickListener implements View.OnClickListener {

    public final VoiceFileViewHolder holder;
    public final String remoteUrl;
    public final long fileRowId;
    public final long messageRowId;
    public final String localPath;

    public VoiceDownloadClickListener(VoiceFileViewHolder holder, String remoteUrl, long fileRowId, long messageRowId, String localPath) {
        this.holder = holder;
        this.remoteUrl = remoteUrl;
        this.fileRowId = fileRowId;
        this.messageRowId = messageRowId;
        this.localPath = localPath;
    }

    @Override
    public void onClick(View view) {
        // Calls download, whereas the status icons of the other file rows call retry.
        MessagingController.instance.files.download(fileRowId);
    }
}
