/*
 * Sets up a kind-2 FileStatusProcessor and uses its status image as downloadButton, which at first
 * retries the file of fileRowId; the file fields are filled when the row is bound.
 */
package ui.messages;

import android.view.View;

import base.BubbleViewHolder;
import messaging.MessagingController;
import model.FileMessageType;
import resources.IdRes;

/**
 * A voice message's row: its play button, its upload or download status (fileProcessor), whose
 * icon is the download button, and the file it stands for: its address at the service, its row in
 * the files store, its message's row and the kept copy.
 */
public class VoiceFileViewHolder extends BubbleViewHolder {

    public final FileStatusProcessor fileProcessor;
    public final View playPauseButton;
    public final View downloadButton;
    public String remoteUrl;
    public long fileRowId = -1;
    public long messageRowId = -1;
    public String localPath;

    public VoiceFileViewHolder(View itemView, FileMessageType sourceType) {
        super(itemView);
        playPauseButton = itemView.findViewById(IdRes.lpui_voice_play_pause_button);
        fileProcessor = new FileStatusProcessor(this, 2, itemView, sourceType);
        downloadButton = fileProcessor.statusImage;
        // downloadButton is the status icon itself, so a listener set on it later, such as a
        // VoiceDownloadClickListener, replaces this retry one.
        downloadButton.setOnClickListener(view -> MessagingController.instance.files.retry(fileRowId));
    }
}
