/*
 * Loads one dynamic sprite at a time. It builds the sprite's DynamicSpriteConfig from the
 * project's "sprites" node, gives the sprite its script, slices and frame settings, then loads the
 * images in a batch and reports completion on a later tick. A non-null spriteConfig marks a held
 * sprite, so unload must run before the next loadImages or that call is refused.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;

public class DynamicSpriteLoader {

    protected static final Log log = Logger.getLogger(DynamicSpriteLoader.class);

    protected DynamicSpriteConfig spriteConfig;

    public void loadImages(Sprite sprite, String spriteId, final Callback<Sprite> callback) {
        // A second load while one is held is only logged, and its callback is not called.
        if (spriteConfig != null) {
            log.error("unload previous sprite first");
            return;
        }

        spriteConfig = createSpriteConfig(spriteId);
        // The sprite gets its slices before the image batch has finished loading.
        setupSprite(sprite, spriteConfig);

        loadImages(spriteConfig.getImages(), callback);
    }

    /**
     * When the node is null, DynamicSpriteConfig takes every setting from the default entry.
     */
    protected DynamicSpriteConfig createSpriteConfig(String spriteId) {
        return new DynamicSpriteConfig(spriteId, getConfigNode(spriteId));
    }

    protected JMObject<JMNode> getConfigNode(String spriteId) {
        return (JMObject<JMNode>) ((JMObject<JMNode>) Project.config().get("sprites")).get(spriteId);
    }

    protected void setupSprite(Sprite sprite, DynamicSpriteConfig spriteConfig) {
        sprite.setScript(spriteConfig.getScript());
        sprite.setSlices(new ArrayList<Slice>(spriteConfig.getSlices()));
        sprite.setFrameLimit(spriteConfig.getFrameLimit());
        sprite.setCurrentFrame(spriteConfig.getCurrentFrame());
    }

    protected void loadImages(Collection<ImageResource> images, final Callback<Sprite> callback) {
        new ResourcesBatch() {
            @Override
            protected void onItemProcessed(LoadableResource resource) {
            }

            @Override
            protected void finish() {
                onImagesLoaded(callback);
            }
        }.proceed(images);
    }

    protected void onImagesLoaded(final Callback<Sprite> callback) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // Only onSuccess is invoked here, and with null rather than the sprite.
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Releases slice images first, then the image URLs in Resources, and clears spriteConfig so a
     * new load is accepted; calling it with nothing loaded just logs a warning.
     */
    public void unload() {
        if (spriteConfig == null) {
            log.warn("already unloaded");
            return;
        }

        for (Slice slice : spriteConfig.getSlices()) {
            slice.releaseImage();
        }

        for (ImageResource image : spriteConfig.getImages()) {
            Resources.releaseImage(image.getUrl());
        }
        spriteConfig = null;
    }
}
