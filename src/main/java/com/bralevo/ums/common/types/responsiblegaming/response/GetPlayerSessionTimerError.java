/*
 * Error response for the session-timer query, with no members beyond OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetPlayerSessionTimerError extends OGPBaseUmsgwError {

}
