package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * A null or empty list returns all favorites.
 */
public interface IGetPlayerFavorites extends IGalaxyRequest {

    /**
     * Game types. If empty or null - all favorites are returned
     *
     * @return {[String]}
     */
    List<String> getRequestedFavorites();
}
