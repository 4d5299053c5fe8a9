/*
 * Error type for the session-timer call with no members of its own.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class SetPlayerSessionTimerGalaxyError extends OGPBaseUmsgwError {
}
