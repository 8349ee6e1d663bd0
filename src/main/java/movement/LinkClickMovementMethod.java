/*
 * Catches link taps in message text. On a finger lift it turns the touch point into a character
 * offset and looks for a URLSpan there. If it finds one, it gives the span's address to the
 * adapter's host and consumes the event. With no handler, on any other action, or off a link,
 * LinkMovementMethod handles the touch as usual.
 */
package movement;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessagesAdapter;

/** Link taps of a message: with a handler, a tapped link goes to its host (onUrlClicked); else the link opens itself. */
public class LinkClickMovementMethod extends LinkMovementMethod {

    public final ChatMessagesAdapter actionsHandler;

    public LinkClickMovementMethod(ChatMessagesAdapter actionsHandler) {
        this.actionsHandler = actionsHandler;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (actionsHandler != null && event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = widget.getLayout();
            // Subtracting padding and adding scroll turns view coordinates into layout
            // coordinates: a touch at y 50 with top padding 10 and 20 scrolled gives 60.
            int line = layout.getLineForVertical((int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY());
            int offset = layout.getOffsetForHorizontal(line, event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX());
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0) {
                // Only the first span is used when several cover the offset; returning true keeps
                // the superclass from opening the link as well.
                actionsHandler.host.onUrlClicked(links[0].getURL());
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
