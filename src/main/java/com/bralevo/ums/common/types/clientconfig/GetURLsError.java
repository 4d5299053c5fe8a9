/*
 * Empty OGPBaseUmsgwError subclass; it is set apart only by its type.
 */
package com.bralevo.ums.common.types.clientconfig;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetURLsError extends OGPBaseUmsgwError {
}
