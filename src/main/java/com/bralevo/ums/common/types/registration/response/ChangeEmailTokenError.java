package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Change email token response error object.
 */
public class ChangeEmailTokenError extends OGPBaseUmsgwError {}
