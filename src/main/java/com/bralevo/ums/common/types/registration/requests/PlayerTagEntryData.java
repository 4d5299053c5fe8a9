/*
 * Mutable name/value pair with no type, unlike PlayerTagData. The setters store values unchecked,
 * nulls included.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * A player tag entry to set or remove, or the value a tag is expected to hold before a set replaces it: its name and
 * value.
 */
public class PlayerTagEntryData implements IData {

    /**
     * Read by Java serialization; changing it breaks the reading of instances written before.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so a subclass prints under its own name.
        return getClass().getSimpleName() + " [name=" + name + ", value=" + value + "]";
    }
}
