/*
 * Request that carries a list of ContactChannelSettingData entries on top of the IGalaxyRequest
 * members.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface ISetPlayerContactPreferencesRequest extends IGalaxyRequest {

    /**
     * Player contact preferences
     *
     * @returns {[ContactChannelSettingData]}
     */
    List<ContactChannelSettingData> getContactPreferences();
}
