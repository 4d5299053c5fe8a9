/*
 * Holds a map from string keys to lists of GetUrlsData. setUrls stores the given map reference as
 * is, and getUrls returns that same reference.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;
import java.util.Map;

// TODO - move urls parameters to model
public class GetUrlsInfo implements IInfo {

    /**
     * Null until setUrls is called, so toString then prints urls=null.
     */
    private Map<String, List<GetUrlsData>> urls;

    public Map<String, List<GetUrlsData>> getUrls() {
        return urls;
    }

    public void setUrls(Map<String, List<GetUrlsData>> urls) {
        this.urls = urls;
    }

    @Override
    public String toString() {
        return "GetUrlsInfo [urls=" + urls + "]";
    }

}
