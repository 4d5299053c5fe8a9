package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error in SearchTags response
 */
@Deprecated
public class SearchTagsError extends OGPBaseUmsgwError {
}
