/*
 * Marker request type for converting comp points into currency; it adds no members.
 */
package com.bralevo.ums.common.types.comppoints.request;

public interface IComppointsIntoCurrencyRequest extends IComppointsRequest {
}
