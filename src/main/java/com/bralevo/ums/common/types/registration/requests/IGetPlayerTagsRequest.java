package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * A null tag name returns all tags.
 */
public interface IGetPlayerTagsRequest extends IGalaxyRequest {

    /**
     * If tag not specified returns all tags
     *
     * @returns {String}
     */
    String getTagName();
}
