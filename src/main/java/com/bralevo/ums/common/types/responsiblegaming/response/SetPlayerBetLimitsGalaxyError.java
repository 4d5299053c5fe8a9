/*
 * Empty error subtype; everything comes from its base error class.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class SetPlayerBetLimitsGalaxyError  extends OGPBaseUmsgwError {
}
