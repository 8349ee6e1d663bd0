/*
 * Gives RxJava code the Android main-thread scheduler, for use with observeOn before touching
 * views.
 */
package mainschedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MainScheduler {

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
