/*
 * Error type that declares nothing beyond what OGPBaseUmsgwError provides.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetPlayerRegulationStatusesError extends OGPBaseUmsgwError {

}
