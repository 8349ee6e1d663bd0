/*
 * Building an instance is enough to start delivery: the constructor takes the IntentFilter held by
 * the actions object, wraps itself in a receiver and calls register. register and unregister keep
 * the static registeredReceivers set in step with the receiver's state and flip registered, and
 * either can be called again later.
 */
package infra;

import android.content.IntentFilter;

import com.evdedex.infra.LocalBroadcastReceiver$LPBroadcastReceiver;

import java.util.HashSet;

// Registers a local broadcast receiver for the given actions and forwards them to a handler.
public final class LocalReceiverRegistration {

  public final LocalBroadcastReceiver$LPBroadcastReceiver receiver;

  public final IntentFilter filter;

  public final BroadcastHandler listener;

  /**
   * Shared by every registration and guarded by locking on the set itself.
   */
  public static final HashSet registeredReceivers = new HashSet();

  public boolean registered;

  public LocalReceiverRegistration(final com.google.android.material.bottomappbar.b_2 actions, final BroadcastHandler listener) {
    this.filter = (IntentFilter) actions.h;
    this.listener = listener;
    this.receiver = new LocalBroadcastReceiver$LPBroadcastReceiver(this);

    register();
  }

  public final void register() {
    registered = true;
    LocalBroadcastReceiver$LPBroadcastReceiver receiver = this.receiver;
    HashSet set = registeredReceivers;
    synchronized (set) {
      set.add(receiver);
    }
    receiver.a.b(receiver, receiver.b.filter);
  }

  public final void unregister() {
    registered = false;
    LocalBroadcastReceiver$LPBroadcastReceiver receiver = this.receiver;
    HashSet set = registeredReceivers;
    synchronized (set) {
      set.remove(receiver);
    }
    receiver.a.d(receiver);
  }
}
