/*
 * Holds ids of integer settings, not the numbers themselves; read them with Resources.getInteger.
 * The names give stored-file limits per kind and a send timeout in minutes.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

/** Integer settings of the messaging layer (res/values/chat_values.xml). */
public final class IntegerValues {

    public static final int max_number_stored_images = R.integer.max_number_stored_images;
    public static final int max_number_stored_voice_files = R.integer.max_number_stored_voice_files;
    public static final int max_number_stored_documents = R.integer.max_number_stored_documents;
    public static final int sendingMessageTimeoutInMinutes = R.integer.sendingMessageTimeoutInMinutes;
}
