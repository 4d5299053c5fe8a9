package com.bralevo.system.common.types.api.security.authentication;

/**
 * Marker type with no members.
 */
public interface ISessionValidationDataInfo {
    // empty, just a floating concept. Can be implemented by concrete gaming platform.
}
