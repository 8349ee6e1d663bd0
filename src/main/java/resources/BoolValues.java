/*
 * Holds ids of boolean resources, not their values; each flag is read at run time through
 * Resources.getBoolean.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

/** Boolean settings of the messaging layer (res/values/chat_values.xml). */
public final class BoolValues {

    public static final int upload_photo_using_service = R.bool.upload_photo_using_service;
    public static final int enable_structured_content = R.bool.enable_structured_content;
}
