/*
 * Holds one URL entry: a type label, the URL text and a priority. They are set either all at once
 * through the three-argument constructor or one by one through setters after the no-argument
 * constructor. The object can be changed after it is built and checks nothing, so any field may
 * stay null.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

public class GetUrlsResponseUrlWrapper implements IData {
    
    private String urlType;    
    
    private String url;    
    
    /**
     * Boxed Integer, so an unset priority is null rather than zero.
     */
    private Integer priority;

    public GetUrlsResponseUrlWrapper() {
    }
    
    public GetUrlsResponseUrlWrapper(String urlType, String url, Integer priority) {
        this.urlType = urlType;
        this.url = url;
        this.priority = priority;
    }
    
    public String getUrlType() {
        return urlType;
    }

    public String getUrl() {
        return url;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "GetUrlsResponseUrlWrapper [urlType=" + urlType + ", url=" + url + ", priority=" + priority + "]";
    }
}
