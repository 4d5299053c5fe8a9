/*
 * Marker request type for comp point information queries; it adds no members.
 */
package com.bralevo.ums.common.types.comppoints.request;

public interface IComppointsInformationRequest extends IComppointsRequest {
}
