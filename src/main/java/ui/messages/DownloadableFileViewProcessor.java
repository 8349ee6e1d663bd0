/*
 * Base for file message rows that drive a status icon from a LoadStatus. restoreState reads saved
 * fields from a Bundle and routes the saved status to either applyDownloadLoadStatus or
 * applyUploadLoadStatus. Both of these switch on the status ordinal and call the subclass hooks
 * showProgress and showDownloadIcon or the shared animation helpers. Each helper works on
 * statusImage and checks its current Animation, so a running animation is either left alone or
 * cleared first. Voice messages also toggle the play/pause button found inside fileView.
 */
package ui.messages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import loading.LoadStatus;
import logging.Logger;
import model.FileMessageType;
import resources.AnimRes;
import resources.DrawableRes;
import resources.IdRes;
import uiutils.ViewUtils;

public abstract class DownloadableFileViewProcessor {
    public String localUrl;
    public String previewUrl;
    public String fileType;
    /**
     * -1 means no row id; restoreState keeps the current value when the bundle has no
     * EXTRA_FILE_ROW_ID.
     */
    public long fileRowId = -1;
    public FileMessageType sourceType;
    public View fileView;
    public ImageView statusImage;

    public abstract void showDownloadIcon();

    public abstract void showProgress();

    public DownloadableFileViewProcessor(View fileView, FileMessageType sourceType) {
        this.fileView = fileView;
        // The file view must contain this status image, since every method here dereferences
        // statusImage.
        this.statusImage = (ImageView) fileView.findViewById(IdRes.lpui_message_status_image);
        this.sourceType = sourceType;
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", this.statusImage.hashCode() + " ctor AmsConsumerFileViewHolder. holder hashcode: " + hashCode());
    }

    /**
     * Expects a non-null Bundle. A saved ordinal of -1, or a missing key, leaves the icon
     * untouched. Any other value indexes LoadStatus.values(), so it must be in range or the lookup
     * throws. Example: a localUrl of "a.jpg" with ordinal 1 takes the download path and shows
     * progress.
     */
    public final void restoreState(Bundle savedInstanceState) {
        this.fileRowId = savedInstanceState.getLong("EXTRA_FILE_ROW_ID", this.fileRowId);
        this.localUrl = savedInstanceState.getString("EXTRA_LOCAL_URL", null);
        this.previewUrl = savedInstanceState.getString("EXTRA_PREVIEW", null);
        this.fileType = savedInstanceState.getString("EXTRA_FILE_TYPE", null);
        int ordinal = savedInstanceState.getInt("EXTRA_LOAD_STATUS", -1);
        if (ordinal > -1) {
            boolean isTextEmpty = savedInstanceState.getBoolean("EXTRA_FULL_IMAGE_EXISTS", false);
            LoadStatus status = LoadStatus.values()[ordinal];
            // A non-empty local URL or a true EXTRA_FULL_IMAGE_EXISTS selects the download flow
            // and returns, so the preview checks below are reached only when neither holds.
            if (!TextUtils.isEmpty(this.localUrl) || isTextEmpty) {
                applyDownloadLoadStatus(status);
                return;
            }
            boolean isPreviewImageExists = savedInstanceState.getBoolean("EXTRA_PREVIEW_IMAGE_EXISTS", false);
            // The upload flow applies only with a preview URL, a saved preview flag, or a consumer
            // document or voice source; any other case gets no status update at all.
            if (!TextUtils.isEmpty(this.previewUrl) || isPreviewImageExists || this.sourceType == FileMessageType.CONSUMER_DOCUMENT || this.sourceType == FileMessageType.CONSUMER_VOICE) {
                applyUploadLoadStatus(status);
            }
        }
    }

    /**
     * Ordinals 0 and 7 dispatch on the processor's kind, which requires this to be a
     * FileStatusProcessor whose holder matches that kind. Ordinals 1 to 4 and 5 defer to the
     * subclass hooks, 6 shows an error or voice icon, and any other ordinal does nothing.
     */
    public final void applyUploadLoadStatus(LoadStatus status) {
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", this.statusImage.hashCode() + " applyLoadStatusForUploadFlow " + status);
        ImageView imageView;
        switch (status.ordinal()) {
            case 0:
            case 7:
                FileStatusProcessor processor = (FileStatusProcessor) this;
                // kind tells which holder type owns this processor
                switch (processor.kind) {
                    // Kinds 0 and 1 act on the holder's own fileProcessor rather than on this, so
                    // the icon changes on whatever processor the holder currently owns.
                    case 0:
                        ((ImageFileViewHolder) processor.holder).fileProcessor.startLoadingAnimation();
                        ((ImageFileViewHolder) processor.holder).fileProcessor.statusImage.setVisibility(View.VISIBLE);
                        ((ImageFileViewHolder) processor.holder).fileProcessor.statusImage.setImageResource(DrawableRes.lpmessaging_ui_image_download);
                        return;
                    case 1:
                        ((DocumentFileViewHolder) processor.holder).fileProcessor.startLoadingAnimation();
                        ((DocumentFileViewHolder) processor.holder).fileProcessor.statusImage.setVisibility(View.VISIBLE);
                        ((DocumentFileViewHolder) processor.holder).fileProcessor.statusImage.setImageResource(DrawableRes.lpmessaging_ui_image_download);
                        return;
                    // Any kind other than 0 or 1 is treated as a voice holder. The play/pause
                    // button is hidden while the download icon shows, and the download button gets
                    // a listener carrying the holder's URL, row ids and local path as read at this
                    // moment.
                    default:
                        processor.startLoadingAnimation();
                        processor.statusImage.setVisibility(View.VISIBLE);
                        ((VoiceFileViewHolder) processor.holder).playPauseButton.setVisibility(View.INVISIBLE);
                        processor.statusImage.setImageResource(DrawableRes.lpmessaging_ui_voice_download);
                        VoiceFileViewHolder voiceHolder = (VoiceFileViewHolder) processor.holder;
                        String remoteUrl = voiceHolder.remoteUrl;
                        long voiceFileRowId = voiceHolder.fileRowId;
                        long messageRowId = voiceHolder.messageRowId;
                        String localPath = voiceHolder.localPath;
                        voiceHolder.downloadButton.setOnClickListener(new VoiceDownloadClickListener(voiceHolder, remoteUrl, voiceFileRowId, messageRowId, localPath));
                        return;
                }
            case 1:
            case 2:
            case 3:
            case 4:
                showProgress();
                return;
            case 5:
                showDownloadIcon();
                return;
            case 6:
                // startLoadingAnimation clears any running animation and, for voice, shows
                // play/pause. For voice the button is then hidden again below, so it ends up
                // invisible.
                startLoadingAnimation();
                this.statusImage.setVisibility(View.VISIBLE);
                imageView = this.statusImage;
                FileMessageType type = this.sourceType;
                FileMessageType voiceType = FileMessageType.CONSUMER_VOICE;
                imageView.setImageResource(type == voiceType ? DrawableRes.lpmessaging_ui_voice_download : DrawableRes.lpmessaging_ui_image_error_download);
                if (this.sourceType == voiceType) {
                    this.fileView.findViewById(IdRes.lpui_voice_play_pause_button).setVisibility(View.INVISIBLE);
                }
                return;
            default:
                return;
        }
    }

    /**
     * The status image is hidden before dispatch, and the subclass hooks for ordinals 0 and 5 and
     * for 1 to 4 decide what becomes visible. Ordinal 6 only clears the animation (and for voice
     * shows play/pause), and any other ordinal leaves the image hidden. Unlike the upload flow,
     * ordinal 0 here simply shows the download icon.
     */
    public final void applyDownloadLoadStatus(LoadStatus status) {
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", this.statusImage.hashCode() + " applyLoadStatusForUploadFlow " + status);
        this.statusImage.setVisibility(View.INVISIBLE);
        switch (status.ordinal()) {
            case 0:
            case 5:
                showDownloadIcon();
                return;
            case 1:
            case 2:
            case 3:
            case 4:
                showProgress();
                return;
            case 6:
                startLoadingAnimation();
                return;
            default:
                return;
        }
    }

    /**
     * The bounce starts only when no animation is attached, so repeated calls while it runs do not
     * restart it; the voice download icon is set just before it starts.
     */
    public final void startFailedAnimation() {
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", this.statusImage.hashCode() + " startFailedAnimation mFileStatusView.getAnimation() = " + this.statusImage.getAnimation());
        if (this.statusImage.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(this.statusImage.getContext(), AnimRes.lpmessaging_ui__voice_right_left_bounce);
            this.statusImage.setImageResource(DrawableRes.lpmessaging_ui_voice_download);
            this.statusImage.startAnimation(animation);
        }
    }

    /**
     * Uses the same guard: the animated progress drawable is installed only when nothing is
     * animating the status image, so a running bounce blocks it until it is cleared.
     */
    public final void startProgressAnimation() {
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", this.statusImage.hashCode() + " startProgressBar mFileStatusView.getAnimation() = " + this.statusImage.getAnimation());
        if (this.statusImage.getAnimation() == null) {
            ViewUtils.setAnimatedDrawable(this.statusImage, DrawableRes.lpmessaging_ui_voice_progress_bar);
        }
    }

    /**
     * Returns the status image to a still state by clearing any running animation. It does not
     * change the image resource, so callers set the icon afterwards.
     */
    public final void startLoadingAnimation() {
        Logger.INSTANCE.debug("AmsDownloadableFileViewProcessor", this.statusImage.hashCode() + " startProgressBar mFileStatusView.getAnimation() = " + this.statusImage.getAnimation());
        if (this.statusImage.getAnimation() != null) {
            this.statusImage.clearAnimation();
        }
        // For voice messages this is the point where play/pause becomes visible.
        if (this.sourceType == FileMessageType.CONSUMER_VOICE) {
            this.fileView.findViewById(IdRes.lpui_voice_play_pause_button).setVisibility(View.VISIBLE);
        }
    }
}
