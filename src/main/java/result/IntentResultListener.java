/*
 * A one-method callback; implementers receive an Intent in handleIntentResult.
 */
package result;

import android.content.Intent;

/** Gets the intent to launch for a pending request (such as a file to upload). */
public interface IntentResultListener {

    void handleIntentResult(Intent intent);
}
