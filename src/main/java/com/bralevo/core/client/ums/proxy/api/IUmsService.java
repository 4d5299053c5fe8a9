/*
 * Declares the user-management calls a client can issue. Each call is a void method: its
 * @RequestPOJO names the request class to fill, and each @BindToMethod names the setter on that
 * class that receives the matching argument. The @ResolverTypes list on the interface registers
 * the request, response and error-response classes for these calls, plus the open-notification
 * message. No method returns a value, so the call itself hands no result back to the caller.
 */
package com.bralevo.core.client.ums.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.core.client.ums.info.PlayerTagData;
import com.bralevo.core.client.ums.info.PlayerTagValuesData;
import com.bralevo.core.client.ums.messages.GetBonusDetailsErrorResponse;
import com.bralevo.core.client.ums.messages.GetBonusDetailsRequest;
import com.bralevo.core.client.ums.messages.GetBonusDetailsResponse;
import com.bralevo.core.client.ums.messages.GetPlayerTagsErrorResponse;
import com.bralevo.core.client.ums.messages.GetPlayerTagsRequest;
import com.bralevo.core.client.ums.messages.GetPlayerTagsResponse;
import com.bralevo.core.client.ums.messages.SetPlayerTagsErrorResponse;
import com.bralevo.core.client.ums.messages.SetPlayerTagsRequest;
import com.bralevo.core.client.ums.messages.SetPlayerTagsResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusConfirmationSubmitDialogErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusConfirmationSubmitDialogRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusConfirmationSubmitDialogResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByTokenRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_NotifyActionOpenNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenErrorResponse;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenRequest;
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenResponse;

import java.util.List;

/**
 * User Management proxy service
 * 
 */
@ResolverTypes (messages = {
        UMSGW_GetTemporaryAuthenticationTokenResponse.class,
        UMSGW_GetTemporaryAuthenticationTokenRequest.class,
        UMSGW_GetTemporaryAuthenticationTokenErrorResponse.class,
        GetBonusDetailsRequest.class,
        GetBonusDetailsResponse.class,
        GetBonusDetailsErrorResponse.class,
        UMSGW_NotifyActionOpenNotification.class, UMSGW_BonusConfirmationSubmitDialogRequest.class,
        UMSGW_BonusConfirmationSubmitDialogResponse.class, UMSGW_BonusConfirmationSubmitDialogErrorResponse.class,
        UMSGW_LoginByTokenRequest.class, UMSGW_UMSLoginResponse.class,
        UMSGW_UMSLoginErrorResponse.class,
        GetPlayerTagsRequest.class, GetPlayerTagsResponse.class, GetPlayerTagsErrorResponse.class,
        SetPlayerTagsRequest.class, SetPlayerTagsResponse.class, SetPlayerTagsErrorResponse.class})
public interface IUmsService extends IService {

    // Fills a temporary authentication token request. realmode is a primitive int, so a value must
    // always be given. systemId is a Long here, unlike the String systemId taken by
    // getBonusDetails.
    @RequestPOJO(UMSGW_GetTemporaryAuthenticationTokenRequest.class)
    public void getTempAuthentication(
            @BindToMethod("setRealMode") int realmode,
            @BindToMethod("setUserName") String username,
            @BindToMethod("setSystemId") Long systemId,
            @BindToMethod("setServiceType") String serviceType,
            @BindToMethod("setSessionToken") String sessionToken,
            @BindToMethod("setCasinoName") String casinoName);

    // Each argument goes to the same-named setter of GetBonusDetailsRequest. The Boolean and Long
    // arguments are wrapper types, so null can be passed through to those setters.
    @RequestPOJO(GetBonusDetailsRequest.class)
    public void getBonusDetails(
            @BindToMethod("setRemoteBonusId") String remoteBonusId,
            @BindToMethod("setReturnBonusStats") Boolean returnBonusStats,
            @BindToMethod("setReturnBonusTemplateDetails") Boolean returnBonusTemplateDetails,
            @BindToMethod("setBonusInstanceCode") Long bonusInstanceCode,
            @BindToMethod("setReturnGamingContexts") Boolean returnGamingContexts,
            @BindToMethod("setSystemId") String systemId,
            @BindToMethod("setCorrelationId") String correlationId);

    // Full form of UMSGW_LoginByTokenRequest: sets the user name plus the client, language,
    // casino, device and OS fields. login below fills the same request class with a subset of
    // these setters, and any setter a method leaves out is not called by that method.
    @RequestPOJO(UMSGW_LoginByTokenRequest.class)
    public void loginByToken(
            @BindToMethod("setUserName") String nickName,
            @BindToMethod("setSessionToken") String sessionToken,
            @BindToMethod("setClientPlatform") String clientPlatform,
            @BindToMethod("setClientType") String clientType,
            @BindToMethod("setClientVersion") String clientVersion,
            @BindToMethod("setRealMode") int realMode,
            @BindToMethod("setLanguageCode") String languageCode,
            @BindToMethod("setCasinoName") String casinoName,
            @BindToMethod("setDeviceFamily") String deviceFamily,
            @BindToMethod("setDeviceType") String deviceType,
            @BindToMethod("setDeliveryPlatform") String deliveryPlatform,
            @BindToMethod("setDeviceBrowser") String deviceBrowser,
            @BindToMethod("setDeviceId") String deviceId,
            @BindToMethod("setOsName") String osName,
            @BindToMethod("setOsVersion") String osVersion,
            @BindToMethod("setGetWaitingMessages") Boolean getWaitingMessages);
    // The setter names setAccept and setBonusIdenifier are plain strings. A rename on the request
    // class is therefore not caught at compile time and must be copied here exactly, spelling
    // included.
    @RequestPOJO (UMSGW_BonusConfirmationSubmitDialogRequest.class)
    public void submitDialog(
    		@BindToMethod(value = "setAccept") Boolean accepted, 
    		@BindToMethod(value = "setBonusIdenifier") String bonusIdenifier);
    
    // Shorter login on the same request class as loginByToken. It sets no user name and, of the
    // device fields, only device id and device family.
    @RequestPOJO (UMSGW_LoginByTokenRequest.class)
    public void login(
    		@BindToMethod("setSessionToken") String sessionToken,
            @BindToMethod("setClientPlatform") String clientPlatform,
            @BindToMethod("setClientType") String clientType,
            @BindToMethod("setClientVersion") String clientVersion,
            @BindToMethod("setRealMode") int realMode,
            @BindToMethod("setLanguageCode") String languageCode,
            @BindToMethod("setCasinoName") String casinoName,
            @BindToMethod("setDeviceId") String deviceId,
            @BindToMethod("setDeviceFamily") String deviceFamily);

    // Asks for player tags by tagName. correlationId and errorLevel go to the same-named setters,
    // and errorLevel, being an Integer, may be null.
    @RequestPOJO (GetPlayerTagsRequest.class)
    public void getPlayerTags(
            @BindToMethod("setCorrelationId") String correlationId,
            @BindToMethod("setTagName") String tagName,
            @BindToMethod("setErrorLevel") Integer errorLevel);
    
    // Passes the tags to write and a separate list of expected values to setTags and
    // setExpectedValues on SetPlayerTagsRequest, together with a correlation id and an error
    // level.
    @RequestPOJO (SetPlayerTagsRequest.class)
    public void setPlayerTags(
    		@BindToMethod("setTags") List<PlayerTagData> tags,
    		@BindToMethod("setExpectedValues") List<PlayerTagValuesData> expectedValues,
    		@BindToMethod("setCorrelationId") String correlationId,
    		@BindToMethod("setErrorLevel") Integer errorLevel);

}
