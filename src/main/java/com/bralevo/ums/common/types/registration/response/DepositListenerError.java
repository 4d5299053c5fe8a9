/*
 * Marker error type with no members beyond those of OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class DepositListenerError extends OGPBaseUmsgwError
{
}
