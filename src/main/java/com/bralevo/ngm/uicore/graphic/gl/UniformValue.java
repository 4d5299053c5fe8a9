/*
 * Wraps a uniform's value with a needUpdate flag, which starts true and which GLUniforms.upload
 * reads to decide whether to send the value. The optional properties map gives each named property
 * its own empty map: a property list of "a" and "b" yields {"a": {}, "b": {}}. Without a property
 * list the map stays null, and UniformsUtils.clone then treats the value as a plain value.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.utils.collections.FastStringMap;

import java.util.Collection;
import java.util.Map;

public class UniformValue {

    private boolean needUpdate = true;
    private Object value;
    Map<String, Map<String, Object>> properties;

    public UniformValue(Object value, Collection<String> properties) {
        this.value = value;
        if (properties != null) {
            this.properties = new FastStringMap<>();
            for (String property : properties) {
                this.properties.put(property, new FastStringMap<>());
            }
        }
    }

    public UniformValue(Object value) {
        this(value, null);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public Map<String, Map<String, Object>> getProperties() {
        return properties;
    }
}
