package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Each entry names a tag to remove.
 */
public interface IRemovePlayerTagsRequest extends IGalaxyRequest {

    /**
     * List of tags for removal
     *
     * @returns {[PlayerTagEntryData]}
     */
    List<PlayerTagEntryData> getTags();
}
