package app.tasks;

import services.ServiceProvider;

/** A numbered connection step, for a brand's cached parameters or for a brand id. */
public class StepTask extends BaseTask {

    public final ServiceProvider.ParamsCache cache;
    public final String brandId;
    public final int step;

    public StepTask(ServiceProvider.ParamsCache cache, int step) {
        this.cache = cache;
        this.brandId = null;
        this.step = step;
    }

    public StepTask(String brandId, int step) {
        this.cache = null;
        this.brandId = brandId;
        this.step = step;
    }
}
