package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's event connector (the registry reached here has no build of the
 * analytics SDK): no analytics server can be had, so each event it would send is kept in logged as
 * {origin, name, params}.
 */
public final class EventLoggerImpl implements EventLogger {
    public final List<Object[]> logged = new ArrayList<>();

    public void logEvent(String origin, String name, Bundle params) {
        logged.add(new Object[]{origin, name, params});
    }
}
