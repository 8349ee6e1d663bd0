package app.tasks;

import services.ServiceProvider;

/** Connection step that fetches the brand's tag configuration. */
public class CsatHostListener extends BaseTask {

    public final ServiceProvider.ParamsCache cache;

    public CsatHostListener(ServiceProvider.ParamsCache cache) {
        this.cache = cache;
    }
}
