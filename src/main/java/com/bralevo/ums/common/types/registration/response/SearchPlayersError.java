package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error in SearchPlayers response
 */
public class SearchPlayersError extends OGPBaseUmsgwError {
}
