/*
 * Memoises selector lookups under one root, keeping single widgets and widget lists in separate
 * maps. CACHE always caches and NOCACHE never does. DEFAULT follows the static flags, which are
 * shared by all instances: widgets are cached and lists are not unless the flags change.
 */
package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewCache {

    public static boolean cacheLists = false;
    public static boolean cacheWidgets = true;

    private Map<String, Object> itemCache = new HashMap<String, Object>();
    private Map<String, List> listCache = new HashMap<String, List>();

    private ParentWidget root;

    public ViewCache(ParentWidget root) {
        this.root = root;
    }

    public Widget getWidget(String key, ViewCacheType cacheType) {
        boolean c = cacheType == ViewCacheType.CACHE;
        c = c || (cacheWidgets && cacheType == ViewCacheType.DEFAULT);
        if (c) {
            // A null result is not stored, so a missing widget is looked up again on the next
            // call. A hit is returned without a fresh lookup for as long as this cache lives.
            Widget widget = (Widget)itemCache.get(key);
            if (widget == null) {
                widget = root.lookup(key);
                if (widget != null) {
                    itemCache.put(key, widget);
                }
            }
            return widget;
        }
        return root.lookup(key);
    }

    public List getWidgetList(String key, ViewCacheType cacheType) {
        boolean c = cacheType == ViewCacheType.CACHE;
        c = c || (cacheLists && cacheType == ViewCacheType.DEFAULT);
        if (c) {
            List list = listCache.get(key);
            if (list == null) {
                list = root.lookupAll(key);
                // The list is stored whatever its content, including an empty result, so later
                // calls reuse it. With DEFAULT and cacheLists false, every call does a fresh
                // lookupAll.
                listCache.put(key, list);
            }
            return list;
        }
        return root.lookupAll(key);
    }

}
