/*
 * Base for a loader step started with a completion callback and its chain loader; cancel sets a
 * flag that isCanceled reports and nothing clears.
 */
package com.bralevo.ngm.uicore.project.loader.tasks;

import com.bralevo.ngm.uicore.project.loader.ChainLoader;

public abstract class LoaderTask {

    private boolean cancel;

    public void cancel() {
        cancel = true;
    }

    public boolean isCanceled() {
        return cancel;
    }

    public abstract void start(Runnable onComplete, ChainLoader loader);

}
