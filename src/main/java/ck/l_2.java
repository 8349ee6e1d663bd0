/*
 * A plain holder of a thread, a flag and a scheduler worker, all set once in the constructor; it
 * has no behaviour of its own.
 */
package ck;

import rx.Scheduler;

/**
 * A subscriber moved to another scheduler (as rx's subscribeOn does): k the thread it runs
 * on, h whether requests from other threads go through its worker i.
 */
public final class l_2 {

    public final Thread k;
    public final boolean h;
    public final Scheduler.Worker i;

    public l_2(Thread k, boolean h, Scheduler.Worker i) {
        this.k = k;
        this.h = h;
        this.i = i;
    }
}
