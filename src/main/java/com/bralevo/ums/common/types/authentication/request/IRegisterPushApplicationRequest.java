/*
 * Push application registration carrying application, device id and type, push id and a nullable
 * Integer time zone offset.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IRegisterPushApplicationRequest extends IGalaxyRequest {
    String getApplication();
    String getDeviceId();
    String getDeviceType();
    String getPushId();
    Integer getTimeZoneOffset();
}
