/*
 * An Action0 that calls request(n) on the stored producer when it runs, so the request is made on
 * whichever worker executes it.
 */
package ck;

import rx.Producer;
import rx.functions.Action0;

/** Passes a request for n items to the producer, on the worker it is scheduled on. */
public final class k_2 implements Action0 {

    public final Producer producer;
    public final long n;

    public k_2(Producer producer, long n) {
        this.producer = producer;
        this.n = n;
    }

    @Override
    public void call() {
        producer.request(n);
    }
}
