package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * The requested statuses filter the result by type name.
 */
public interface IGetCasinoRegulationStatusesRequest extends IGalaxyRequest {

    /**
     * Casino
     *
     * @returns {String}
     */
    String getCasinoName();

    /**
     * What statuses to return. Filters regulation statuses by this type name.
     *
     * @returns {String}
     */
    String getRequestedStatuses();
}
