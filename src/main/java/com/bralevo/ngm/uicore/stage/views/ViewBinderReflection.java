/*
 * Binds View interfaces to widget trees using JDK dynamic proxies. Each call on a bound view reads
 * the method's JMM annotation and looks its selector up under the root. A root() call returns the
 * root. Methods returning TweenAnimation resolve through Resources.getAnimation, List return types
 * use the cache's list lookup, and anything else uses a single-widget lookup. A missing
 * annotation, an empty selector or a failed lookup logs a warning and returns null, or the empty
 * list for list lookups.
 */
package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class ViewBinderReflection implements ViewBinder {

    static Log logger = Logger.getLogger(ViewBinder.class);

    @Override
    public <V extends View> V bind(Class<V> type, ParentWidget root) {
        // The view type's own class loader is used so the proxy can implement that interface.
        return (V)ViewProxy.newInstance(root, type, type.getClassLoader());
    }

    @Override
    public String getSceneId(Class<? extends View> type) {
        // Returns the value of the first JMM found on the type, or null if none is present. The
        // value may be the default empty string.
        Annotation[] a = type.getAnnotations();
        for (Annotation an : a) {
            if (an instanceof JMM) {
                return ((JMM)an).value();
            }
        }
        return null;
    }

    public static class ViewProxy implements InvocationHandler {

        private final ParentWidget root;
        private final Class<? extends View> view;

        private final ViewCache cache;

        public ViewProxy(ParentWidget root, Class<? extends View> view) {
            this.root = root;
            this.view = view;

            this.cache = new ViewCache(root);
        }

        private String dbgMsg(Method method) {
            return "scene '" + root.getId() + "', caller: " + method.getDeclaringClass().getSimpleName() + "." + method.getName() + "()";
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Matched by name alone, before the annotation check, because root() carries no JMM.
            if (method.getName().equals("root")) {
                return root;
            }
            JMM am = method.getAnnotation(JMM.class);
            if (am == null) {
                logger.warn("@JMM selector annotation is absent in '" + dbgMsg(method));
                return null;
            }
            String key = am.value();
            ViewCacheType cacheType = am.cache();

            // Annotation members are never null in Java, so in practice this catches the default
            // empty selector.
            if (key == null || key.isEmpty()) {
                logger.warn("@JMM selector is null or empty in '" + dbgMsg(method));
                return null;
            }
            // Animation lookups bypass the ViewCache and its cache type entirely.
            if (TweenAnimation.class.isAssignableFrom(method.getReturnType())) {
                final TweenAnimation animation = Resources.getAnimation(key);
                if (animation == null) {
                    logger.warn("Animation not found for selector '" + key + "' in " + dbgMsg(method));
                }
                return animation;
            }
            // Matches List and any subtype of it as the declared return type.
            if (List.class.isAssignableFrom(method.getReturnType())) {
                final List<Widget> lookupAll = cache.getWidgetList(key, cacheType);
                if (lookupAll.isEmpty()) {
                    logger.warn("LookupAll fail for selector '" + key + "' in " + dbgMsg(method));
                }
                return lookupAll;
            }
            final Widget widget = cache.getWidget(key, cacheType);
            if (widget == null) {
                logger.warn("Lookup fail for selector '" + key + "' in " + dbgMsg(method));
            }
            return widget;
        }

        public static Object newInstance(ParentWidget root, Class<? extends View> view, ClassLoader loader) {
            // Each bind creates a fresh ViewProxy, so every bound view gets its own ViewCache.
            return Proxy.newProxyInstance(loader, new Class<?>[]{view}, new ViewProxy(root, view));
        }

    }

}
