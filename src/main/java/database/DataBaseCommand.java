package database;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * A unit of work on the messaging store. execute runs it on the store's thread (androidx.activity.c_2
 * kind 11): preTask, then the query, then callback on that thread, then resultListener on the main
 * thread.
 */
public final class DataBaseCommand {

    public final Callable<?> query;
    public Runnable preTask;
    public CommandCallback callback;
    public CommandCallback resultListener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DataBaseCommand(Callable<?> query) {
        this.query = query;
    }

    public Object runCommand() throws Exception {
        return query.call();
    }

    public void execute() {
        com.wdullaer.materialdatetimepicker.time.e_2.o(new androidx.activity.c_2(this, 11));
    }
}
