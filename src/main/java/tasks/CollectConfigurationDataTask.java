/*
 * execute records the start time in ConnectionTimings and hands the task off. formatConfiguration
 * turns a settings map into one text segment.
 */
package tasks;

import java.util.HashMap;

/**
 * Logs the messaging layer's configuration and stores when it was collected (androidx.activity.c_2
 * kind 20, run on the store's thread).
 */
public final class CollectConfigurationDataTask extends BaseTask {

    @Override
    public void execute() {
        analytics.ConnectionTimings.configurationStart = System.currentTimeMillis();
        com.wdullaer.materialdatetimepicker.time.e_2.o(new androidx.activity.c_2(this, 20));
    }

    /** One group of settings (section 1 messaging, 2 general, 3 extra) as " [section] key=value, ...". */
    public String formatConfiguration(HashMap map, int section) {
        StringBuilder text = new StringBuilder(" [").append(section).append("]");
        String separator = " ";
        // Keys are sorted through a TreeSet, so they must be comparable with each other. The map
        // {b=2, a=1} with section 1 gives " [1] a=1, b=2", and an empty map gives " [1]".
        for (Object key : new java.util.TreeSet<Object>(map.keySet())) {
            text.append(separator).append(key).append('=').append(map.get(key));
            separator = ", ";
        }
        return text.toString();
    }
}
