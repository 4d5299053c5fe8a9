package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Expected values must be unique; when given, each tag's current value is compared before the
 * change is made.
 */
public interface ISetPlayerTagsRequest extends IGalaxyRequest {

    /**
     * Optional. List of expected values. They must be unique and every entry must contain each of field separately or none of them.
     * * If expectedValue field is present, then for operation perfoming tag's value will be compared
     *
     * @returns {[PlayerTagEntryData]}
     */
    List<PlayerTagEntryData> getExpectedValues();

    /**
     * List of tags for setting
     *
     * @returns {[PlayerTagData]}
     */
    List<PlayerTagData> getTags();
}
