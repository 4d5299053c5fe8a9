/*
 * Pool keyed by resource path that creates images through the platform asset loader on first
 * request. Clearing detaches the callbacks still pending on each pooled image before the base pool
 * drops its entries.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.concurrent.Pool;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Map;

import playn.core.Image;
import playn.core.PlayN;

public class ImagePool extends Pool<String, Image> {

    @Override
    public Image createObject(String key) {
        if (Logger.hasLevel(Log.Level.DEBUG)) {
            Logger.debug("ImagePool load: " + key);
        }
        // The key is mapped through Resources.realPath before the asset is requested.
        return PlayN.assets().getImage(Resources.realPath(key));
    }

    @Override
    public void clear() {
        Map<String, Entry<Image>> entries = entryMap();
        for (String key : entries.keySet()) {
            Entry<Image> entry = entries.get(key);
            entry.data().clearCallbacks();
        }

        super.clear();
    }

}
