/*
 * Pairs a URL string with a boxed priority; a list of these describes the choices for one URL
 * type.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * One URL offered for a URL type, with its priority among the others of that type.
 */
public class GetUrlsData implements IInfo {

    private static final long serialVersionUID = 1L;

    private String url;
    /**
     * Integer, so it can be null; unboxing a null priority into an int, for example while sorting,
     * throws NullPointerException.
     */
    private Integer priority;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "GetUrlsData [url=" + url + ", priority=" + priority + "]";
    }
}
