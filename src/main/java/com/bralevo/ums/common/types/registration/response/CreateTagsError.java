/*
 * Error type that adds nothing to OGPBaseUmsgwError except its class name.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class CreateTagsError extends OGPBaseUmsgwError {}
