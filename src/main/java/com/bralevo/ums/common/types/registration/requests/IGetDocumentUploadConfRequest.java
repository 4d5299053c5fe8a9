/*
 * Marker interface that adds no methods to IGalaxyRequest, so it only gives this request its own
 * type.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IGetDocumentUploadConfRequest extends IGalaxyRequest {
}
