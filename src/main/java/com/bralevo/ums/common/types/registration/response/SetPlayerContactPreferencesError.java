package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error in SetPlayerContactPreferences response
 */
public class SetPlayerContactPreferencesError extends OGPBaseUmsgwError {
}
