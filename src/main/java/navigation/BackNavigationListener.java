/*
 * What a screen does on back and on a next-step request.
 */
package navigation;

/** A screen's back and next-step requests. */
public interface BackNavigationListener {

    void handleBackPressed();

    void onStepRequested();
}
