/*
 * Marker type that bounds the service classes factories and network managers look up by class
 * token.
 */
package com.bralevo.core.client.api;

public interface IService {

}
