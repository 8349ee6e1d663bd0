/*
 * Names threads with a prefix and a counter that the caller supplies and may share.
 */
package concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Makes background threads named prefix + a running number. */
public final class NamedThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final AtomicLong count;

    public NamedThreadFactory(String namePrefix, AtomicLong count) {
        this.namePrefix = namePrefix;
        this.count = count;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement gives each thread a distinct number, even under concurrent calls. For
        // example, prefix "io-" with count 0 gives "io-0", then "io-1".
        Thread thread = new Thread(runnable, namePrefix + count.getAndIncrement());
        // Daemon threads do not keep the JVM running at exit.
        thread.setDaemon(true);
        return thread;
    }
}
