/*
 * Measures the byte sizes of the image resources about to load and logs the preloaded and deferred
 * totals in kilobytes. It works only when the size-meter flag is on and the platform IO tools can
 * fetch sizes. Otherwise init just resets, and measureSize returns at once. init sets how many
 * size replies to expect, and measureSize starts one asynchronous fetch per image resource. Each
 * successful reply adds to a running sum, and when the replies reach the expected count the sums
 * are logged and reset.
 */
package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.platform.tools.IOTools;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;

public class SizeMeter {
    
    private float sizePreloadedImages, sizeDeferredImages;
    private int loadedCount, totalCount;
    
    private IOTools ioTools;
    private boolean active;
    
    private static final Log log = Logger.getLogger(SizeMeter.class);
         
    public SizeMeter() {
        ioTools = Project.getToolkit().getIOTools();
        // Decided once at construction, so a flag change later has no effect on this instance.
        active = Flag.PACKLOAD_SIZEMETER.isActive() && ioTools.hasAbility(IOTools.Ability.FETCH_SIZE);
    }
    
    public boolean isActive() {
        return active;
    }
    
    public void init(int imageCollectionsCount) {
        // Resetting before the active check clears stale sums even when measuring is off.
        reset();
        if (isActive()) {
            totalCount = imageCollectionsCount;
        }
    }
    
    public void measureSize(Collection<LoadableResource> imagesToLoad, final LoadableResource.Preload preloadMode) {
        if (!isActive()) {
            return;
        }
        // Failed fetches are ignored, so they never advance loadedCount toward totalCount.
        Callback<Integer> fetchSizeCallback = new Callback<Integer>(){
            @Override
            public void onSuccess(Integer r) {
                sizeMeasured(r.intValue(), preloadMode);
            }
            @Override
            public void onFailure(Throwable exception) {
            }
        };        
        for (LoadableResource image : imagesToLoad) {
            if (!image.getResourceType().isImage()) {
                continue;
            }
            String fullAssetWithPath = Resources.resolve(image.getUrl(), Resources.Dir.IMAGES, true);
            ioTools.fetchSize(fullAssetWithPath, fetchSizeCallback);
        }
    }
    
    private void sizeMeasured(int imgSize, LoadableResource.Preload preloadMode) {         
        // Anything that is not deferred, such as urgent or forced, counts as preloaded.
        if (preloadMode.isDeferred()) {
            sizeDeferredImages += imgSize;
        } else {
            sizePreloadedImages += imgSize;
        }
        // Strict equality: with totalCount 2, the second reply logs the sums and resets. Sums of
        // 3072 and 1024 bytes appear as 3KB and 1KB.
        if (++loadedCount == totalCount) {
            log.info("Preloaded = " + MathUtils.round(sizePreloadedImages / 1024) + 
                     "KB Deferred = " + MathUtils.round(sizeDeferredImages / 1024) + "KB");
            reset();
        }
    }
    
    private void reset() {
        sizePreloadedImages = 0;
        sizeDeferredImages = 0;
        loadedCount = 0;
        totalCount = 0;
    }
    
}
