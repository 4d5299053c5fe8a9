/*
 * Adds no members to OGPBaseUmsgwError, so it differs from it only by class.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class CommonResponsibleGamingNewError extends OGPBaseUmsgwError {

}
