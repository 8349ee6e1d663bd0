/*
 * Contract for reacting to a delivered broadcast; LocalReceiverRegistration keeps one as its
 * listener.
 */
package infra;

import android.content.Context;
import android.content.Intent;

public interface BroadcastHandler {
  void onIntentReceived(final Context context, final Intent intent);
}
