/*
 * Request type for fetching conversion details; it declares no members of its own.
 */
package com.bralevo.ums.common.types.comppoints.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IGetCompPointsConversionDetailsRequest extends IGalaxyRequest{
	
}
