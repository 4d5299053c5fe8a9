/*
 * Marker error type adding nothing to OGPBaseUmsgwError but its class name.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class InitiateDocumentUploadError extends OGPBaseUmsgwError {}
