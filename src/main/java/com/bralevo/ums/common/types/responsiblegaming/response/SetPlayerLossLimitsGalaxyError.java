/*
 * Error type for the loss-limits call; it adds nothing to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class SetPlayerLossLimitsGalaxyError extends OGPBaseUmsgwError {
}
