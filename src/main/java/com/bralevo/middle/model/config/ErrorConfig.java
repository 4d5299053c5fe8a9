/*
 * The fields are set only by reflection, since there are no setters or constructor, and they stay
 * null when the JSON lacks them.
 */
package com.bralevo.middle.model.config;

import java.util.Map;

/**
 * The "Error" block of the external JSON: an error code that DynamicErrorManager maps to an error
 * screen, and the update links by package name. Java, so that Kotlin callers may read it through
 * the getters or as properties.
 */
public class ErrorConfig {

    /**
     * A boxed Integer, so an absent code is null rather than 0, and unboxing it without a check
     * throws NullPointerException.
     */
    private Integer code;

    private Map<String, String> linksForUpdate;

    public Integer getCode() {
        return code;
    }

    public Map<String, String> getLinksForUpdate() {
        return linksForUpdate;
    }
}
