/*
 * Adds no members to OGPBaseUmsgwError; it differs from it only by class.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetPlayerLossLimitsGalaxyError extends OGPBaseUmsgwError {
}
