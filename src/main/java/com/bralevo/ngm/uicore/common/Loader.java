package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.concurrent.Future;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The class describes to common operations of loader classes: {@link #load(LoadHandler)} and {@link #unload()}.<br>
 * The method {@link #getInfo()} returns
 * useful information about loading of the content, e.g. is there errors.
 *
 */
public abstract class Loader<T> {

    /**
     * Each loader owns its own Info object, and load implementations add failures to it.
     */
    private Info info = new Info();

    /**
     * The empty method does nothing.
     * This is implemented to allow some loaders to remove loaded content. Unloading content may do nothing.
     */
    public void unload() {}

    /**
     * Starts loading the content.
     * @param handler the handler to process the loading result
     */
    public abstract void load(LoadHandler<T> handler);

    /**
     * Gets the information about loaded content.
     *
     * @return instance of {@link Info}
     */
    public Info getInfo() {
        return info;
    }

    // internal classes /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Collects the {@link Future futures} that failed while loading.
     */
    public static class Info {

        Collection<Future> failed;

        public boolean hasErrors() {
            // The failed collection is created lazily. It stays null until the first non-empty
            // addFailed call, so getFailed may return null.
            return failed != null && !failed.isEmpty();
        }

        public Collection<Future> getFailed() {
            return failed;
        }

        public void addFailed(Collection<Future> failed) {
            // Null or empty batches are ignored, so they never allocate the list or make hasErrors
            // true.
            if (failed == null || failed.isEmpty())
                return;
            if (this.failed == null)
                this.failed = new ArrayList<>();
            // Each batch is appended to the end, and duplicates are kept.
            this.failed.addAll(failed);
        }

    }

}
