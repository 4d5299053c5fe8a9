/*
 * Error response for the responsible-gaming configuration query, with no members of its own.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetRgConfigurationError extends OGPBaseUmsgwError {
}
