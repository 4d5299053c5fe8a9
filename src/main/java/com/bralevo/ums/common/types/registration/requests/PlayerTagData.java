/*
 * Mutable bean for one player tag. Each field is stored as given, with no checks, and may be null.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * One player tag: its name, value and value type (for example "text").
 */
public class PlayerTagData implements IData {

    /**
     * Java serialization checks this value on reading; changing it makes instances written earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String value;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // getClass() puts a subclass's own name first, for example PlayerTagData [name=a, value=b,
        // type=text].
        return getClass().getSimpleName() + " [name=" + name + ", value=" + value + ", type=" + type + "]";
    }
}
