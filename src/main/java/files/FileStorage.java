/*
 * Groups what the file layer needs, all fixed when it is built: the primary and secondary content
 * sources, a context provider and the observer. One StorageCompanion is shared by every instance.
 */
package files;

import androidx.lifecycle.f0_2;

import devicecontext.ContextProvider;
import filesources.ContentSources;
import filesupport.StorageCompanion;

/** Where the messaging layer reads and keeps shared files, and who hears of changes. */
public final class FileStorage {

    public static final StorageCompanion companion = new StorageCompanion();

    public final ContentSources sources;
    public final ContextProvider contextProvider;
    public final f0_2 observer;

    public FileStorage(ContentSources sources, ContextProvider contextProvider, f0_2 observer) {
        this.sources = sources;
        this.contextProvider = contextProvider;
        this.observer = observer;
    }
}
