package dialog;

/** Hears that a dialog was dismissed. */
public interface DismissListener {

    void onDismissed();
}
