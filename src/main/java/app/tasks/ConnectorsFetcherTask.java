/*
 * Keeps the ids of the account's connectors in a list and reports fetch failures as a CONNECTORS
 * task error.
 */
package app.tasks;

import logging.Logger2;
import messaging.TaskError;
import messaging.TaskType;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Reads the account's connectors (MultiTaskCallback type 1) and keeps their ids. */
public class ConnectorsFetcherTask extends BaseTask {

    public final String tag = "ConnectorsFetcherTask";
    public final List<String> connectors = new ArrayList<>();

    public static void handleError(ConnectorsFetcherTask task, Exception ex) {
        Logger2.error(task.tag, "Failed to get connector information", ex);
        // The error reaches the task itself through callback and then its listener.
        task.callback.onTaskError(TaskType.CONNECTORS, TaskError.CONNECTORS, ex);
    }

    /** Each connector is an object with its id. */
    public static void parseConnectors(ConnectorsFetcherTask task, JSONArray connectors) throws JSONException {
        // Clearing first makes a repeated parse replace the list rather than append to it. An
        // entry without "id" throws JSONException after the earlier ids have been added.
        task.connectors.clear();
        for (int i = 0; i < connectors.length(); i++) {
            task.connectors.add(connectors.getJSONObject(i).getString("id"));
        }
    }
}
