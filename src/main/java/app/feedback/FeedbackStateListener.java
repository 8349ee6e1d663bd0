/*
 * Callback for whether the survey currently holds an answer that can be submitted.
 */
package app.feedback;

/** Hears whether the survey has an answer (a star, yes or no) that can be submitted. */
public interface FeedbackStateListener {

    void onSelectionChanged(boolean hasStars);
}
