/*
 * Keeps one font per name, style and size in three nested maps and creates missing fonts lazily
 * through the subclass's createFont. The style level is an EnumMap keyed by FontStyle.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class FontCache<T extends Font> {

    private Map<String, Map<FontStyle, Map<Float, T>>> cache =
            new HashMap<String, Map<FontStyle, Map<Float, T>>>();

    protected abstract T createFont(String name, FontStyle style, float size);

    /**
     * Builds any missing level of the name, style and size chain on the way down, so createFont
     * runs once per distinct triple; sizes are Float keys, so 12f and 12.5f are cached separately.
     */
    public T get(String name, FontStyle style, float size) {
        Map<FontStyle, Map<Float, T>> byStyle;
        Map<Float, T> bySize;
        T font;
        byStyle = cache.get(name);
        if (byStyle == null) {
            byStyle = new EnumMap<FontStyle, Map<Float, T>>(FontStyle.class);
            cache.put(name, byStyle);
        }
        bySize = byStyle.get(style);
        if (bySize == null) {
            bySize = new HashMap<Float, T>();
            byStyle.put(style, bySize);
        }
        font = bySize.get(size);
        if (font == null) {
            font = createFont(name, style, size);
            bySize.put(size, font);
        }
        return font;
    }

    /**
     * Drops every style and size cached for the name; the next get recreates whatever it asks for.
     */
    public void remove(String name) {
        cache.remove(name);
    }

    public void remove(String name, FontStyle style) {
        Map<FontStyle, Map<Float, T>> byStyle = cache.get(name);
        if (byStyle != null) {
            byStyle.remove(style);
        }
    }

    /**
     * Returns the cache's own inner map rather than a copy, or null when nothing was requested
     * under that name.
     */
    public Map<FontStyle, Map<Float, T>> getCached(String name) {
        return cache.get(name);
    }

    public Map<Float, T> getCached(String name, FontStyle style) {
        Map<FontStyle, Map<Float, T>> byStyle = getCached(name);
        return byStyle == null ? null : byStyle.get(style);
    }

}
