/*
 * Collects log lines in one in-memory set and writes the whole set to a private shared-preferences
 * file under a key built from the brand id. initPreferences must run first, because until then
 * preferences stays null and addLog only keeps lines in memory.
 */
package logs

import android.content.Context
import logging.Logger2

internal class LogPreferences : LogStore() {

    companion object {
        private const val LP_LOG_SHARED_PREF = "lp_log_shared_pref"
    }

    var logs: HashSet<String> = HashSet()

    fun initPreferences(applicationContext: Context) {

        if (preferences == null) {
            Logger2.info(
                "LogPreferences",
                "Initializing log preferences...."
            )

            preferences = applicationContext.getSharedPreferences(
                LP_LOG_SHARED_PREF,
                Context.MODE_PRIVATE
            )
        }
    }

    fun addLog(log: String, brandId: String) {

        val key = logKey(brandId)

        // Stored logs are read only while the in-memory set is empty, so saved lines are joined
        // before new ones are added.
        if (logs.isEmpty()) {
            val storedLogs = loadLogs(key)
            // Only take over the stored logs when there are any
            if (!storedLogs.isNullOrEmpty()) {
                logs = storedLogs as HashSet<String>
            }
        }

        logs.add(log)

        Logger2.debug("LogPreferences", "Storing logs in preferences")
        preferences?.edit()?.putStringSet(key, logs)?.apply()
    }

}
