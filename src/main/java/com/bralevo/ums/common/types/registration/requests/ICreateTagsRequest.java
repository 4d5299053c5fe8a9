package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Only tags created by ccm are allowed in the list.
 */
public interface ICreateTagsRequest extends IGalaxyRequest {

    /**
     * Optional. Casino name, if not specified default casino is used
     *
     * @returns {String|undefined}
     */
    String getCasinoName();

    /**
     * Must contain only created by ccm tags
     *
     * @returns {[PlayerTagData]}
     */
    List<PlayerTagData> getTags();
}
