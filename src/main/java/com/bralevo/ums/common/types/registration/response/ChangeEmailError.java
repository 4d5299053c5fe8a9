package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Change email response error object.
 */
public class ChangeEmailError extends OGPBaseUmsgwError {}
