/*
 * Holds an on/off flag that starts on. Writes go through one lock shared by every instance.
 */
package clicks;

/** A click listener that can be switched off; androidx.activity.c_2 kind 6 switches it off later. */
public final class ClickListener {

    public static final Object LOCK = new Object();

    public boolean active = true;

    public void setActive(boolean active) {
        synchronized (LOCK) {
            this.active = active;
        }
    }
}
