package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Create email token response error object.
 */
public class CreateEmailTokenError extends OGPBaseUmsgwError {}
