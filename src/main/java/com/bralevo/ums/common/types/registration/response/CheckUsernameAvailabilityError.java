/*
 * Marker error type adding nothing to OGPBaseUmsgwError beyond its own class name.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class CheckUsernameAvailabilityError extends OGPBaseUmsgwError
{

}
