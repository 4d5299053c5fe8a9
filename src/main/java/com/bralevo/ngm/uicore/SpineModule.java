/*
 * Module that adds Spine skeleton support: a skeleton resource factory registered under the key
 * "skeletons", the skeleton widget and the spine tween type.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.spine.animation.tween.TweenSpine;
import com.bralevo.ngm.uicore.spine.resources.SkeletonResource;
import com.bralevo.ngm.uicore.spine.widget.SkeletonWidget;

public class SpineModule extends UICoreModule {

    /**
     * Static, and null before init and after shutdown.
     */
    private static ResourceFactory<SkeletonResource> fSkeletons;

    public static void register() {
        Modules.register(SpineModule.class);
    }

    @Override
    public void init() {
        initFactories();
        Widgets.register("skeleton", SkeletonWidget.class);
        Animations.registerTween("spine", TweenSpine.class);
    }

    @Override
    public void shutdown() {
        cleanupFactories();
        super.shutdown();
    }

    protected void initFactories() {
        fSkeletons = Resources.registerFactory(SkeletonResource.class, "skeletons");
    }

    protected void cleanupFactories() {
        fSkeletons = null;
    }

    public static ResourceFactory<SkeletonResource> getSkeletonsFactory() {
        return fSkeletons;
    }

    /**
     * Looks the id up in the skeleton factory. Throws NullPointerException when the module is not
     * initialised, because the factory is then null.
     */
    public static SkeletonResource getSkeletonResource(String id) {
        return getSkeletonsFactory().getResource(id);
    }
}
