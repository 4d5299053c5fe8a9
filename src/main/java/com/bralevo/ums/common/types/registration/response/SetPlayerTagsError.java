package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error in SetPlayerTags response
 */
public class SetPlayerTagsError extends OGPBaseUmsgwError {
}
