/*
 * Extends DownloadableFileViewProcessor, which owns statusImage and the animations; this class
 * only picks the icon by kind and keeps the owning holder.
 */
package ui.messages;

import android.view.View;

import base.BubbleViewHolder;
import model.FileMessageType;
import resources.DrawableRes;

/**
 * The status icon of a file row; kind tells the holder that owns it: 0 ImageFileViewHolder,
 * 1 DocumentFileViewHolder, 2 VoiceFileViewHolder.
 */
public final class FileStatusProcessor extends DownloadableFileViewProcessor {

    public final int kind;
    public final BubbleViewHolder holder;

    public FileStatusProcessor(BubbleViewHolder holder, int kind, View fileView, FileMessageType sourceType) {
        super(fileView, sourceType);
        this.holder = holder;
        this.kind = kind;
    }

    /** The file can be fetched (or sent again): its still icon. */
    @Override
    public void showDownloadIcon() {
        startLoadingAnimation();
        statusImage.setVisibility(View.VISIBLE);
        // Voice rows (kind 2) get the voice download icon; image and document rows share the image
        // one.
        statusImage.setImageResource(kind == 2 ? DrawableRes.lpmessaging_ui_voice_download : DrawableRes.lpmessaging_ui_image_download);
    }

    /** The file is on its way: the running progress icon. */
    @Override
    public void showProgress() {
        // The icon is made visible before the animation starts, since a row shown earlier with a
        // hidden icon would otherwise animate unseen.
        statusImage.setVisibility(View.VISIBLE);
        startProgressAnimation();
    }
}
