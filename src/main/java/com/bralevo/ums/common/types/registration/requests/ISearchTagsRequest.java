package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Deprecated; an empty name returns the whole catalogue.
 */
@Deprecated
public interface ISearchTagsRequest extends IGalaxyRequest {

    /**
     * Optional. Casino name, if not specified default casino is used
     *
     * @returns {string|undefined}
     */
    String getCasinoName();

    /**
     * Empty returns whole catalogue
     *
     * @returns {String}
     */
    String getName();
}
