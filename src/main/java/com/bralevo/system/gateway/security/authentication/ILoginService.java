/*
 * Declares the UMS login-by-token call as an annotated interface with no body. @ResolverTypes
 * lists the request class and the three reply classes. @RequestPOJO names the request that
 * loginByToken fills, and each parameter's @BindToMethod string names the setter of
 * UMSGW_LoginByTokenRequest that receives it. The method returns void, so the outcome arrives as
 * one of the listed reply messages, not as a return value.
 */
package com.bralevo.system.gateway.security.authentication;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByTokenRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSTermsAndCondsNotification;

/**
 * UMS login with a user name and a temporary token; answered by UMSGW_UMSLoginResponse,
 * UMSGW_UMSLoginErrorResponse or UMSGW_UMSTermsAndCondsNotification.
 */
@ResolverTypes(messages = {
        UMSGW_LoginByTokenRequest.class,
        UMSGW_UMSLoginResponse.class,
        UMSGW_UMSLoginErrorResponse.class,
        UMSGW_UMSTermsAndCondsNotification.class
})
public interface ILoginService extends IService {

    // The binding strings must match setter names on UMSGW_LoginByTokenRequest exactly; realMode
    // is a primitive int and cannot be null, while getWaitingMessages is a Boolean and may be
    // passed as null.
    @RequestPOJO(UMSGW_LoginByTokenRequest.class)
    void loginByToken(@BindToMethod("setUserName") String userName, @BindToMethod("setSessionToken") String sessionToken,
                      @BindToMethod("setClientPlatform") String clientPlatform, @BindToMethod("setClientType") String clientType,
                      @BindToMethod("setClientVersion") String clientVersion, @BindToMethod("setRealMode") int realMode,
                      @BindToMethod("setLanguageCode") String languageCode, @BindToMethod("setCasinoName") String casinoName,
                      @BindToMethod("setDeviceFamily") String deviceFamily, @BindToMethod("setGetWaitingMessages") Boolean getWaitingMessages,
                      @BindToMethod("setDeviceId") String deviceId, @BindToMethod("setDeviceType") String deviceType,
                      @BindToMethod("setDeliveryPlatform") String deliveryPlatform, @BindToMethod("setDeviceBrowser") String deviceBrowser,
                      @BindToMethod("setOsName") String osName, @BindToMethod("setOsVersion") String osVersion);
}
