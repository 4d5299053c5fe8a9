package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * The history length is a number followed by a letter postfix, held as a String.
 */
public interface IGetPlayerRegulationStatusesRequest extends IGalaxyRequest {

    /**
     * Length of returned statuses
     * The format is an integer dataNumber + letter postfix
     *
     * @returns {String}
     */
    String getHistoryLength();
}
