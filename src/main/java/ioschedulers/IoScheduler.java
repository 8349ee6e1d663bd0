/*
 * Returns RxJava's shared I/O scheduler, the same instance Schedulers.io() gives on each call.
 */
package ioschedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class IoScheduler {

    public static Scheduler get() {
        return Schedulers.io();
    }
}
