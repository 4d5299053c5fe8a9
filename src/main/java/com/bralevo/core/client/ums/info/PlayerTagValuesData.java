package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IInfo;

/**
 * The value a tag is expected to hold before a set replaces it.
 */
public class PlayerTagValuesData implements IInfo {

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
        return "PlayerTagValuesData [name=" + name + ", value=" + value + "]";
    }
}
