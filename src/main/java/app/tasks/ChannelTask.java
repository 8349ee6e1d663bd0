/*
 * Holds the shared params cache. It does not override execute, so running it succeeds at once.
 */
package app.tasks;

import services.ServiceProvider;

/** Connection step that opens the messaging channel. */
public class ChannelTask extends BaseTask {

    public final ServiceProvider.ParamsCache cache;

    public ChannelTask(ServiceProvider.ParamsCache cache) {
        this.cache = cache;
    }
}
