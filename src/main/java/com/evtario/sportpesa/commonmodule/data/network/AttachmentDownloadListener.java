package com.evtario.sportpesa.commonmodule.data.network;

/** Hears about the downloads of conversation attachments. */
public interface AttachmentDownloadListener {
}
