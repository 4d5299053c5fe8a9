package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * The request type decides how the game types are applied; for "clean" they are not needed.
 */
public interface IChangePlayerFavorites extends IGalaxyRequest {

    /**
     * Game types to process
     *
     * @returns {[String]}
     */
    List<String> getGameTypes();

    /**
     * Request type. Possible values:
     * add - add requested favorites to existing ones
     * replace - delete existing favorites and create only requested ones
     * clean - remove all favorites
     *
     * @returns {String}
     */
    String getRequestType();
}
