/*
 * Holds a string name and value pair, both null until set; the setters return this for chaining.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

public class CustomAttribute implements IInfo {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public CustomAttribute setName( String name ) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public CustomAttribute setValue( String value ) {
        this.value = value;
        return this;
    }
}
