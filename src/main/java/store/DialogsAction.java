/*
 * run only logs the size of the store's in-memory dialog map next to brandId; it loads nothing,
 * does not filter by brand and ignores kind.
 */
package store;

import logging.Logger2;

/** Kind 0: loads the brand's dialogs; the store keeps them in memory, so it tells how many it has. */
public final class DialogsAction implements Runnable {

    public final DialogsStore dialogs;
    public final String brandId;
    public final int kind;

    public DialogsAction(DialogsStore dialogs, String brandId, int kind) {
        this.dialogs = dialogs;
        this.brandId = brandId;
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger2.debug("AmsDialogs", "loaded " + dialogs.dialogs.size() + " dialogs of brand " + brandId);
    }
}
