package com.bralevo.system.common.types.api.security.authentication.requests;

import java.util.List;

/**
 * Specifies Url types to get in getUrls method  
 *
 */
public interface IGetUrlsRequest {

    /**
     * Url types to look up; each entry names one type of url wanted.
     */
    public List<String> getUrlTypes();
    
}
