package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * Provides a possibility to have access to the scene root and search widgets.
 */
public abstract class AbstractView implements View {

    /**
     * Logs under the ViewBinder category rather than this class.
     */
    protected final Log logger = Logger.getLogger(ViewBinder.class);
    
    protected final ParentWidget root;
    protected final ViewCache cache;

    protected AbstractView(ParentWidget root) {
        this.root = root;
        this.cache = new ViewCache(root);
    }

    /**
     * Search widgets by selector
     * @param selector - String value of @JMM annotation, specified for widget
     * @param cacheType - caching type
     * @param callerMethodName - method name of caller (: instance.method)
     * @param <T>
     * @return required widget or null
     */
    public <T> T search(String selector, ViewCacheType cacheType, String callerMethodName) {
        final Widget widget = cache.getWidget(selector, cacheType);
        if (widget == null) {
            logger.warn("Lookup fail for selector '" + selector + "' in scene '" + root().getId() + "', caller: " + viName() + "." + callerMethodName + "()");
        }
        return (T) widget;
    }

    /**
     * Returns the list even when empty, after logging a warning.
     */
    public <T> T searchAll(String selector, ViewCacheType cacheType, String callerMethodName) {
        final List<Widget> results = cache.getWidgetList(selector, cacheType);
        if (results.isEmpty()) {
            logger.warn("LookupAll fail for selector '" + selector + "' in scene '" + root().getId() + "', caller: " + viName() + "." + callerMethodName + "()");
        }
        return (T) results;
    }

    /**
     * Animations come from project resources by name, not from the widget tree, and are never
     * cached.
     */
    public <T> T searchAnimation(String selector, String callerMethodName) {
        final TweenAnimation result = Resources.getAnimation(selector);
        if (result == null) {
            logger.warn("Animation not found for selector '" + selector + "' in scene '" + root().getId() + "', caller: " + viName() + "." + callerMethodName + "()");
        }
        return (T) result;
    }

    @Override
    public ParentWidget root() {
        return root;
    }

    protected abstract String viName();

}
