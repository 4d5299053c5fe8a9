/*
 * Copies uniform maps so that each user gets its own UniformValue objects. merge combines several
 * maps, clone builds a new map, and cloneInPlace replaces the entries of the map it is given. All
 * three call clone(UniformValue) for each entry, which copies arrays one level deep via
 * cloneArray.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.utils.collections.FastStringMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class UniformsUtils {

    // Uniform Utilities
    public static Map<String, UniformValue> merge(Map... uniforms) {
        Map<String, UniformValue> merged = new FastStringMap<>();

        for (Map umap : uniforms) {
            merged.putAll(umap);
        }
        return cloneInPlace(merged);
    }

    public static Map<String, UniformValue> clone(Map<String, UniformValue> uniforms_src) {
        Map<String, UniformValue> uniforms_dst = new FastStringMap<>();
        for (String u : uniforms_src.keySet()) {
            uniforms_dst.put(u, clone(uniforms_src.get(u)));
        }
        return uniforms_dst;
    }

    public static Map<String, UniformValue> cloneInPlace(Map<String, UniformValue> uniforms) {
        for (String u : uniforms.keySet()) {
            uniforms.put(u, clone(uniforms.get(u)));
        }
        return uniforms;
    }

    /**
     * A value with properties is rebuilt with an empty ArrayList and the same property names, so
     * neither its value nor its property contents carry over. Otherwise arrays are copied and
     * other objects are shared. Every clone starts with needUpdate true.
     */
    public static UniformValue clone(UniformValue uniform) {
        if (uniform == null) {
            throw new RuntimeException();
        }

        if (uniform.getProperties() != null) {
            return new UniformValue(new ArrayList(), uniform.getProperties().keySet());
        } else {
            Object value = uniform.getValue();

            // only deal with value
            if (value == null) {
                value = null;
            } else if (value.getClass().isArray()) {
                value = cloneArray(value);
            }

            return new UniformValue(value);
        }
    }

    /**
     * Copies one level only: elements of an Object[], such as matrices, stay shared. Array types
     * other than float[], int[] and Object[] yield null.
     */
    public static Object cloneArray(Object array) {
        if (array instanceof float[]) {
            float[] a = (float[]) array;
            return Arrays.copyOf(a, a.length);
        } else if (array instanceof int[]) {
            int[] a = (int[]) array;
            return Arrays.copyOf(a, a.length);
        } else if (array instanceof Object[]) {
            Object[] a = (Object[]) array;
            return Arrays.copyOf(a, a.length);
        } else {
            return null;
        }
    }

}
