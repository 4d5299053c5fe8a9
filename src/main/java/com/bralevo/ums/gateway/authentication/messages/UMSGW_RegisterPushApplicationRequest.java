/*
 * Carries the data for registering a push application: an application name, device ID, device
 * type, push ID and time zone offset. An instance starts with every field null and is filled
 * through setters. The getters satisfy IRegisterPushApplicationRequest, and the constructor passes
 * the MessagesEnum ID to the superclass.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IRegisterPushApplicationRequest;

public class UMSGW_RegisterPushApplicationRequest extends AbstractCorrelationIdGalaxyRequest implements IRegisterPushApplicationRequest {
    private static final long serialVersionUID = 1L;
    
    public static final Integer ID = MessagesEnum.UMSGW_RegisterPushApplicationRequest.getId();
    
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly without going through the setters.
     */
    String application;
    
    String deviceId;
    
    String deviceType;
    
    String pushId;
    
    /**
     * A boxed Integer, so it stays null when never set, and callers that unbox getTimeZoneOffset()
     * must check for null first.
     */
    Integer timeZoneOffset;
    
    public UMSGW_RegisterPushApplicationRequest() {
        super(ID);
    }
    
    @Override
    public String getApplication() {
        return application;
    }
    
    public void setApplication(String application) {
        this.application = application;
    }
    
    @Override
    public String getDeviceId() {
        return deviceId;
    }
    
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
    @Override
    public String getPushId() {
        return pushId;
    }
    
    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
    
    @Override
    public String getDeviceType() {
        return deviceType;
    }
    
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public Integer getTimeZoneOffset() {
        return timeZoneOffset;
    }
    
    public void setTimeZoneOffset(Integer timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }
    
    @Override
    public String toString() {
        // Prints every field as is, including deviceId and pushId, then wraps the superclass text
        // in its own brackets.
        return "UMSGW_RegisterPushApplicationRequest [application=" + application
                + ", deviceId=" + deviceId
                + ", pushId=" + pushId
                + ", deviceType=" + deviceType
                + ", timeZoneOffset=" + timeZoneOffset
                + ", [" + super.toString() + "]"
                + "]";
    }
}
