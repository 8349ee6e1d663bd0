package background;

/** Work done off the main thread, then handed to the main thread. */
public interface BackgroundTask {

    /** Runs in the background; its result goes to setSpinnerAdapter. */
    Object getLanguageOptions();

    /** Runs on the main thread with the result. */
    void setSpinnerAdapter(Object options);
}
