/*
 * Picasso load callback in which success is ignored and a failure is only logged with the
 * exception's text.
 */
package callbacks;

import com.squareup.picasso.Callback;

import logging.Logger;

/** Hears an image load; kind 0 is an appointment's image, which falls back to the default avatar. */
public final class ImageLoadListener implements Callback {

    public final int kind;

    public ImageLoadListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        // The log uses the adapter's tag, so failures show up under AppointmentListAdapter
        // whatever the kind.
        Logger.warn("AppointmentListAdapter", "Failed to load the appointment image: " + e);
    }
}
