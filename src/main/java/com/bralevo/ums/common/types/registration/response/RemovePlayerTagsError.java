package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error in RemovePlayerTags response
 */
public class RemovePlayerTagsError extends OGPBaseUmsgwError {
}
