/*
 * Declares a client-side contract for authentication, session, balance, password-recovery and
 * messaging operations, made only of annotations. Each method names one request message class with
 * @RequestPOJO. Each of its parameters uses @BindToMethod to name the setter on that class that
 * takes the argument. The interface holds no logic or state. Every method returns void, so no
 * reply reaches the caller through the call. The response, error and notification classes appear
 * only in the @ResolverTypes list on the type. Several methods share one request class, and login
 * is overloaded across two of them.
 */
package com.bralevo.ums.client.authentication.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.ums.common.types.authentication.request.UMSStringKeyValuePair;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_AuthenticateErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_AuthenticateRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_AuthenticateResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusConfirmationSubmitDialogErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusConfirmationSubmitDialogRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusConfirmationSubmitDialogResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_BonusNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePasswordErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePasswordRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePasswordResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePlayerLoginInfoErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePlayerLoginInfoRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ChangePlayerLoginInfoResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_EndWindowSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_EndWindowSessionRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_EndWindowSessionResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotPasswordErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotPasswordRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotPasswordResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetBalanceErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetBalanceRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetBalanceResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetWaitingMessagesErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetWaitingMessagesRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByCredentialsRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByExternalTokenRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByNetworkNicknameRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LoginByTokenRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LogoutErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LogoutResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_NotifyActionClosedNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_NotifyActionOpenNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_PasswordChangeRequiredNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_RegisterPushApplicationErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_RegisterPushApplicationRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_RegisterPushApplicationResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SessionValidationByActivationCodeRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SessionValidationByActivationCodeResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SessionValidationByBirthdateRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SessionValidationByBirthdateResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ShowLoginMessageNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ShowMessageNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartOnlineForgotPasswordSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartOnlineForgotPasswordSessionRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartOnlineForgotPasswordSessionResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SubmitActionClosedErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SubmitActionClosedRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_SubmitActionClosedResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_TermsAndCondsRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSSetSessionParametersErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSSetSessionParametersRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSSetSessionParametersResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSTermsAndCondsNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ValidateLoginSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ValidateOnlineForgotPasswordSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ValidateOnlineForgotPasswordSessionRequest;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ValidateOnlineForgotPasswordSessionResponse;
import com.bralevo.ums.gateway.connection.messages.UMSGW_ServerDisconnectedNotification;

import java.util.List;
import java.util.Map;

@ResolverTypes(messages = {
                            UMSGW_LoginByCredentialsRequest.class, 
                            UMSGW_LoginByTokenRequest.class, 
                            UMSGW_LoginByExternalTokenRequest.class, 
                            UMSGW_LoginByNetworkNicknameRequest.class,
                            UMSGW_UMSLoginResponse.class,
                            UMSGW_UMSLoginErrorResponse.class,
                            UMSGW_UMSLogoutRequest.class,
                            UMSGW_LogoutResponse.class,
                            UMSGW_LogoutErrorResponse.class,
                            UMSGW_UMSLogoutNotification.class,
                            UMSGW_TermsAndCondsRequest.class,
                            UMSGW_UMSTermsAndCondsNotification.class,
                            UMSGW_BonusConfirmationSubmitDialogRequest.class,
                            UMSGW_BonusConfirmationSubmitDialogResponse.class,
                            UMSGW_BonusConfirmationSubmitDialogErrorResponse.class,
                            UMSGW_DynamicBalancesRequest.class,
                            UMSGW_DynamicBalancesNotification.class,
                            UMSGW_DynamicBalancesErrorResponse.class,
                            UMSGW_GetBalanceRequest.class,
                            UMSGW_GetBalanceResponse.class,
                            UMSGW_GetBalanceErrorResponse.class,
                            UMSGW_BonusNotification.class,
                            UMSGW_ChangePasswordRequest.class,
                            UMSGW_ChangePasswordErrorResponse.class,
                            UMSGW_ChangePasswordResponse.class,
                            UMSGW_PasswordChangeRequiredNotification.class,
                            UMSGW_ShowMessageNotification.class,
                            UMSGW_ShowLoginMessageNotification.class,
                            UMSGW_ServerDisconnectedNotification.class,
                            UMSGW_AuthenticateRequest.class,
                            UMSGW_AuthenticateResponse.class,
                            UMSGW_AuthenticateErrorResponse.class,
                            UMSGW_ForgotPasswordRequest.class,
                            UMSGW_ForgotPasswordResponse.class,
                            UMSGW_ForgotPasswordErrorResponse.class,
                            UMSGW_GetWaitingMessagesRequest.class,
                            UMSGW_GetWaitingMessagesErrorResponse.class,
                            UMSGW_StartWindowSessionRequest.class,
                            UMSGW_StartWindowSessionResponse.class,
                            UMSGW_StartWindowSessionErrorResponse.class,
                            UMSGW_EndWindowSessionRequest.class,
                            UMSGW_EndWindowSessionResponse.class,
                            UMSGW_EndWindowSessionErrorResponse.class,
                            UMSGW_NotifyActionOpenNotification.class,
                            UMSGW_NotifyActionClosedNotification.class,     
                            UMSGW_SubmitActionClosedRequest.class,
                            UMSGW_SubmitActionClosedResponse.class,
                            UMSGW_SubmitActionClosedErrorResponse.class,
                            UMSGW_UMSSetSessionParametersRequest.class,
                            UMSGW_UMSSetSessionParametersResponse.class,
                            UMSGW_UMSSetSessionParametersErrorResponse.class,
                            UMSGW_SessionValidationByBirthdateRequest.class,
                            UMSGW_SessionValidationByBirthdateResponse.class,
                            UMSGW_SessionValidationByActivationCodeRequest.class,
                            UMSGW_SessionValidationByActivationCodeResponse.class,
                            UMSGW_ValidateLoginSessionErrorResponse.class,
                            UMSGW_ForgotUsernameRequest.class,
                            UMSGW_ForgotUsernameResponse.class,
                            UMSGW_ForgotUsernameErrorResponse.class,
                            UMSGW_GetPlayerLoginInfoRequest.class,
                            UMSGW_GetPlayerLoginInfoResponse.class,
                            UMSGW_GetPlayerLoginInfoErrorResponse.class,
                            UMSGW_ChangePlayerLoginInfoRequest.class,
                            UMSGW_ChangePlayerLoginInfoResponse.class,
                            UMSGW_ChangePlayerLoginInfoErrorResponse.class,
                            UMSGW_StartOnlineForgotPasswordSessionRequest.class,
                            UMSGW_StartOnlineForgotPasswordSessionResponse.class,
                            UMSGW_StartOnlineForgotPasswordSessionErrorResponse.class,
                            UMSGW_ValidateOnlineForgotPasswordSessionRequest.class,
                            UMSGW_ValidateOnlineForgotPasswordSessionResponse.class,
                            UMSGW_ValidateOnlineForgotPasswordSessionErrorResponse.class,
                            UMSGW_RegisterPushApplicationRequest.class,
                            UMSGW_RegisterPushApplicationResponse.class,
                            UMSGW_RegisterPushApplicationErrorResponse.class})

public interface IAuthenticationService extends IService {

    // Binds the accept flag and the terms version reference to UMSGW_TermsAndCondsRequest. Because
    // accept is a boxed Boolean, the signature accepts null. No terms response class is listed,
    // only UMSGW_UMSTermsAndCondsNotification.
    @RequestPOJO(UMSGW_TermsAndCondsRequest.class)
    void acceptTermsAndConds(@BindToMethod("setAccept") Boolean accept, @BindToMethod("setTermVersionReference") String termVersionReference);
    
    // realMode is a primitive int here and in every login method, so callers must always supply a
    // value. checkTokenValidity is a primitive boolean for the same reason, unlike the boxed
    // Boolean flags elsewhere in this interface.
    @RequestPOJO(UMSGW_AuthenticateRequest.class)
    void authenticate(@BindToMethod("setRealMode") int realMode, @BindToMethod("setCheckTokenValidity") boolean checkTokenValidity);
    
    // The new password is the first argument and the old one the second. Each parameter carries
    // its own setter name, so swapping them at a call site binds each value to the other field.
    // Both are plain Strings, so the compiler cannot catch the swap.
    @RequestPOJO(UMSGW_ChangePasswordRequest.class)
    void changePassword(@BindToMethod("setNewPassword") String newPassword, @BindToMethod("setOldPassword") String oldPassword);
    
    // Carries the changed fields as a String-to-String map bound to setPlayerDataMap, plus a data
    // version, change date and change id. dataVersion and changeId are boxed Long, so they may be
    // null. The date is passed as an unparsed String, and nothing here checks its format.
    @RequestPOJO(UMSGW_ChangePlayerLoginInfoRequest.class)
    void changePlayerLoginInfo(@BindToMethod("setPlayerDataMap") Map<String, String> playerDataMap, @BindToMethod("setDataVersion") Long dataVersion,
            @BindToMethod("setChangeDate") String changeDate, @BindToMethod("setChangeId") Long changeId);
    
    // Binds only the window session id. This is the same String that startWindowSession takes as
    // its first argument and submitActionClosed as its second, so the three methods share one key
    // supplied by the caller.
    @RequestPOJO(UMSGW_EndWindowSessionRequest.class)
    void endWindowSession(@BindToMethod("setWindowSessionId") String windowSessionId);

    // All five recovery inputs are separate Strings, including the birth date. They bind to
    // setUserName, setBirthDate, setEmail, setCasinoName and setVerificationAnswer. Nothing in
    // this declaration checks them or says which may be null.
    @RequestPOJO(UMSGW_ForgotPasswordRequest.class)
    void forgotPassword(@BindToMethod("setUserName") String userName, @BindToMethod("setBirthDate") String birthDate,
            @BindToMethod("setEmail") String email, @BindToMethod("setCasinoName") String casinoName, @BindToMethod("setVerificationAnswer") String verificationAnswer);

    // Unlike forgotPassword, the birth date here binds to setVerificationBirthDate, and there is
    // no user name. Email and casino name bind to setters with the same names as in
    // forgotPassword.
    @RequestPOJO(UMSGW_ForgotUsernameRequest.class)
    void forgotUsername(@BindToMethod("setVerificationBirthDate") String verificationBirthDate, @BindToMethod("setEmail") String email,
            @BindToMethod("setCasinoName") String casinoName);

    // Takes no arguments, so no setter is bound and only the request class is declared. Compare
    // getDynamicBalances, which narrows its request to a list of balance types.
    @RequestPOJO(UMSGW_GetBalanceRequest.class)
    void getBalance();
    
    // The balance types are plain Strings, bound as one list to setBalanceTypes. The listed
    // counterparts are UMSGW_DynamicBalancesNotification and UMSGW_DynamicBalancesErrorResponse,
    // with no dedicated response class. startWindowSession takes a list of the same element type
    // for its balance subscription.
    @RequestPOJO(UMSGW_DynamicBalancesRequest.class)
    void getDynamicBalances(@BindToMethod("setBalanceTypes") List<String> balanceTypes);
    
    // Requested player data are chosen by Integer codes. This is the same element type as
    // subscriptionRequestedPlayerData in startWindowSession, while changePlayerLoginInfo keys its
    // data by String.
    @RequestPOJO(UMSGW_GetPlayerLoginInfoRequest.class)
    void getPlayerLoginInfo(@BindToMethod("setRequestedPlayerData") List<Integer> requestedPlayerData);

    // Message types are String identifiers. Among the listed classes, only
    // UMSGW_GetWaitingMessagesErrorResponse pairs with this request. Several login methods can
    // also ask for waiting messages through a Boolean flag.
    @RequestPOJO(UMSGW_GetWaitingMessagesRequest.class)
    void getWaitingMessages(@BindToMethod("setMessageTypes") List<String> messageTypes);
    
    // This login overload uses the token request class, not the credentials one, and takes no user
    // name. loginByToken binds the same class and adds setUserName and more device fields. Here
    // the int realMode is the fifth parameter, while the credentials overloads have a String
    // there. So a call with an int fifth argument resolves here, and one with an int sixth
    // argument resolves to a credentials overload.
    @RequestPOJO(UMSGW_LoginByTokenRequest.class)
    void login(@BindToMethod("setSessionToken") String sessionToken, @BindToMethod("setClientPlatform") String clientPlatform, @BindToMethod("setClientType") String clientType,
            @BindToMethod("setClientVersion") String clientVersion, @BindToMethod("setRealMode") int realMode, @BindToMethod("setLanguageCode") String languageCode,
            @BindToMethod("setCasinoName") String casinoName, @BindToMethod("setDeviceId") String deviceId, @BindToMethod("setDeviceFamily") String deviceFamily);
    
    // This is the shortest credentials login. The four credentials overloads all start with these
    // same eight parameters, and each longer one adds setters on the same
    // UMSGW_LoginByCredentialsRequest class.
    @RequestPOJO(UMSGW_LoginByCredentialsRequest.class)
    void login(@BindToMethod("setUserName") String username, @BindToMethod("setPassword") String password, @BindToMethod("setClientPlatform") String clientPlatform,
            @BindToMethod("setClientType") String clientType, @BindToMethod("setClientVersion") String clientVersion, @BindToMethod("setRealMode") int realMode,
            @BindToMethod("setLanguageCode") String languageCode, @BindToMethod("setCasinoName") String casinoName);
    
    // Adds an Integer error level as the ninth argument. It has the same arity as the deviceId
    // overload below and differs only in the ninth parameter's type. A call with a bare null ninth
    // argument therefore matches both and does not compile, while (Integer) null selects this one.
    @RequestPOJO(UMSGW_LoginByCredentialsRequest.class)
    void login(@BindToMethod("setUserName") String username, @BindToMethod("setPassword") String password, @BindToMethod("setClientPlatform") String clientPlatform,
            @BindToMethod("setClientType") String clientType, @BindToMethod("setClientVersion") String clientVersion, @BindToMethod("setRealMode") int realMode,
            @BindToMethod("setLanguageCode") String languageCode, @BindToMethod("setCasinoName") String casinoName, @BindToMethod("setErrorLevel") Integer errorLevel);
    
    // Adds a String device id as the ninth argument. A device id also binds to setDeviceId in the
    // token login, the long credentials login, loginByExternalToken,
    // loginByNetworkNicknameRequest, loginByToken and registerPushApplication, each on its own
    // request class.
    @RequestPOJO(UMSGW_LoginByCredentialsRequest.class)
    void login(@BindToMethod("setUserName") String username, @BindToMethod("setPassword") String password, @BindToMethod("setClientPlatform") String clientPlatform,
            @BindToMethod("setClientType") String clientType, @BindToMethod("setClientVersion") String clientVersion, @BindToMethod("setRealMode") int realMode,
            @BindToMethod("setLanguageCode") String languageCode, @BindToMethod("setCasinoName") String casinoName, @BindToMethod("setDeviceId") String deviceId);
    
    // This is the full credentials login. After device id and error level it adds device type,
    // delivery platform, browser, operating system, game type, game type prefix, client channel
    // and device family. It ends with a Boolean bound to setWaitingMessages. The other logins with
    // this flag bind setGetWaitingMessages on their own classes, so each setter name must come
    // from its own request class.
    @RequestPOJO(UMSGW_LoginByCredentialsRequest.class)
    void login(@BindToMethod("setUserName") String username, @BindToMethod("setPassword") String password, @BindToMethod("setClientPlatform") String clientPlatform, 
            @BindToMethod("setClientType") String clientType, @BindToMethod("setClientVersion") String clientVersion, @BindToMethod("setRealMode") int realMode, 
            @BindToMethod("setLanguageCode") String languageCode, @BindToMethod("setCasinoName") String casinoName, @BindToMethod("setDeviceId") String deviceId,
            @BindToMethod("setErrorLevel") Integer errorLevel, @BindToMethod("setDeviceType") String deviceType, @BindToMethod("setDeliveryPlatform") String deliveryPlatform,
            @BindToMethod("setDeviceBrowser") String deviceBrowser, @BindToMethod("setOsName") String osName, @BindToMethod("setOsVersion") String osVersion,
            @BindToMethod("setGameType") String gameType, @BindToMethod("setGameTypePrefix") String gameTypePrefix, @BindToMethod("setClientChannel") String clientChannel,
            @BindToMethod("setDeviceFamily") String deviceFamily, @BindToMethod("setWaitingMessages") Boolean waitingMessages);
    
    // Binds a user name and an external token instead of a password, plus device and
    // operating-system fields. It has no error level, game type or client channel. Its
    // waiting-messages flag binds to setGetWaitingMessages.
    @RequestPOJO(UMSGW_LoginByExternalTokenRequest.class)
    void loginByExternalToken(@BindToMethod("setUserName") String userName, @BindToMethod("setExternalToken") String externalToken, @BindToMethod("setClientPlatform") String clientPlatform,
                                    @BindToMethod("setClientType") String clientType, @BindToMethod("setClientVersion") String clientVersion, @BindToMethod("setRealMode") int realMode,
                                    @BindToMethod("setLanguageCode") String languageCode, @BindToMethod("setCasinoName") String casinoName, @BindToMethod("setDeviceId") String deviceId,
                                    @BindToMethod("setDeviceFamily") String deviceFamily, @BindToMethod("setDeviceType") String deviceType, @BindToMethod("setDeliveryPlatform") String deliveryPlatform,
                                    @BindToMethod("setDeviceBrowser") String deviceBrowser, @BindToMethod("setOsName") String osName, @BindToMethod("setOsVersion") String osVersion,
                                    @BindToMethod("setGetWaitingMessages") Boolean getWaitingMessages);
    
    // Binds a nickname and password, plus a systemId bound to setSystemId, which no other method
    // binds. Here the device id comes after the browser, unlike its ninth position in
    // loginByExternalToken. All these fields are Strings, so argument order must follow this
    // declaration, not a sibling method's.
    @RequestPOJO(UMSGW_LoginByNetworkNicknameRequest.class)
    void loginByNetworkNicknameRequest(@BindToMethod("setNickname") String nickname, @BindToMethod("setPassword") String password, @BindToMethod("setClientPlatform") String clientPlatform,
                                    @BindToMethod("setClientType") String clientType, @BindToMethod("setClientVersion") String clientVersion, @BindToMethod("setRealMode") int realMode,
                                    @BindToMethod("setLanguageCode") String languageCode, @BindToMethod("setCasinoName") String casinoName, @BindToMethod("setSystemId") String systemId,
                                    @BindToMethod("setDeviceFamily") String deviceFamily, @BindToMethod("setDeviceType") String deviceType, @BindToMethod("setDeliveryPlatform") String deliveryPlatform,
                                    @BindToMethod("setDeviceBrowser") String deviceBrowser, @BindToMethod("setDeviceId") String deviceId, @BindToMethod("setOsName") String osName, 
                                    @BindToMethod("setOsVersion") String osVersion, @BindToMethod("setGetWaitingMessages") Boolean getWaitingMessages);
    
    // Binds the same UMSGW_LoginByTokenRequest as the nine-argument login overload and adds
    // setUserName plus device, operating-system and waiting-messages fields. deviceFamily comes
    // ninth and deviceId thirteenth. These are all Strings, so a misordered call still compiles.
    @RequestPOJO(UMSGW_LoginByTokenRequest.class)
    void loginByToken(@BindToMethod("setUserName") String userName, @BindToMethod("setSessionToken") String sessionToken, @BindToMethod("setClientPlatform") String clientPlatform,
                                    @BindToMethod("setClientType") String clientType, @BindToMethod("setClientVersion") String clientVersion, @BindToMethod("setRealMode") int realMode,
                                    @BindToMethod("setLanguageCode") String languageCode, @BindToMethod("setCasinoName") String casinoName, @BindToMethod("setDeviceFamily") String deviceFamily,
                                    @BindToMethod("setDeviceType") String deviceType, @BindToMethod("setDeliveryPlatform") String deliveryPlatform, @BindToMethod("setDeviceBrowser") String deviceBrowser,
                                    @BindToMethod("setDeviceId") String deviceId, @BindToMethod("setOsName") String osName, @BindToMethod("setOsVersion") String osVersion,
                                    @BindToMethod("setGetWaitingMessages") Boolean getWaitingMessages);
    
    // This argument-free logout binds no setter on UMSGW_UMSLogoutRequest. The overload below uses
    // the same class to set allSessions and logoutReason.
    @RequestPOJO(UMSGW_UMSLogoutRequest.class)
    void logout();
    
    // allSessions is a boxed Boolean and logoutReason a free-form String, so the signature accepts
    // null for either. Nothing in this declaration supplies a default.
    @RequestPOJO(UMSGW_UMSLogoutRequest.class)
    void logout(@BindToMethod("setAllSessions") Boolean allSessions, @BindToMethod("setLogoutReason") String logoutReason);
    
    // Binds application, device id, push id and device type as Strings, and a time zone offset as
    // a boxed Integer, so the signature accepts null for the offset.
    @RequestPOJO(UMSGW_RegisterPushApplicationRequest.class)
    void registerPushApplication(@BindToMethod("setApplication") String application, @BindToMethod("setDeviceId") String deviceId, @BindToMethod("setPushId") String pushId, 
            @BindToMethod("setDeviceType") String deviceType, @BindToMethod("setTimeZoneOffset") Integer timeZoneOffset); 
    
    // Session parameters come as a List of UMSStringKeyValuePair rather than a map, together with
    // a separate token String. Unlike the Map taken by changePlayerLoginInfo, a List can hold the
    // same key twice and keeps the caller's order.
    @RequestPOJO(UMSGW_UMSSetSessionParametersRequest.class)
    void setSessionParameters(@BindToMethod("setMappings") List<UMSStringKeyValuePair> mappings, @BindToMethod("setToken") String token);

    // Binds birth date, email, user name and casino name. The matching
    // validateOnlineForgotPasswordSession binds the same user and casino names along with a
    // verification answer, a new password and a session token.
    @RequestPOJO(UMSGW_StartOnlineForgotPasswordSessionRequest.class)
    void startOnlineForgotPasswordSession(@BindToMethod("setBirthDate") String birthDate, @BindToMethod("setEmail") String email,
            @BindToMethod("setUserName") String userName, @BindToMethod("setCasinoName") String casinoName);

    // The caller supplies the window session id, and the same id is what endWindowSession and
    // submitActionClosed take. Balance types, action types and bonus events are subscribed by
    // String identifiers, and requested player data by Integer codes. These match the element
    // types of getDynamicBalances and getPlayerLoginInfo.
    @RequestPOJO(UMSGW_StartWindowSessionRequest.class)
    void startWindowSession(@BindToMethod("setWindowSessionId") String windowSessionId, 
                                    @BindToMethod("setName") String name, 
                                    @BindToMethod("setGameType") String gameType,
                                    @BindToMethod("setSubscriptionBalanceTypes") List<String> subscriptionBalanceTypes, 
                                    @BindToMethod("setSubscriptionActionTypes") List<String> subscriptionActionTypes,
                                    @BindToMethod("setSubscriptionRequestedPlayerData") List<Integer> subscriptionRequestedPlayerData,
                                    @BindToMethod("setSubscriptionBonusEvents") List<String> subscriptionBonusEvents);
    
    // Takes an action id and then the window session id. Both are Strings, so swapping them still
    // compiles but binds each to the other setter.
    @RequestPOJO(UMSGW_SubmitActionClosedRequest.class)
    void submitActionClosed(@BindToMethod("setActionId") String actionId, @BindToMethod("setWindowSessionId") String windowSessionId);
    
    // Accepts or declines with a boxed Boolean. The identifier's binding name is used exactly as
    // written and must match the setter on UMSGW_BonusConfirmationSubmitDialogRequest character
    // for character.
    @RequestPOJO(UMSGW_BonusConfirmationSubmitDialogRequest.class)
    void submitDialog(@BindToMethod("setAccept") Boolean accept, @BindToMethod("setBonusIdenifier") String bonusIdenifier);

    // This is one of two session validations. Each has its own response class in the resolver
    // list, but both share UMSGW_ValidateLoginSessionErrorResponse.
    @RequestPOJO(UMSGW_SessionValidationByActivationCodeRequest.class)
    void validateActivationCode(@BindToMethod("setActivationCode") String activationCode);

    // The birth date is an unparsed String bound to setBirthdate, with a lower-case d.
    // forgotPassword and startOnlineForgotPasswordSession use setBirthDate, so each binding name
    // has to match its own request class.
    @RequestPOJO(UMSGW_SessionValidationByBirthdateRequest.class)
    void validateBirthdate(@BindToMethod("setBirthdate") String birthdate);

    // Takes a verification answer, a new password, a user name, a casino name and a session token.
    // The user and casino names bind to the same setter names as in
    // startOnlineForgotPasswordSession. All five are Strings, so only this declaration fixes their
    // order.
    @RequestPOJO(UMSGW_ValidateOnlineForgotPasswordSessionRequest.class)
    void validateOnlineForgotPasswordSession(@BindToMethod("setVerificationAnswer") String verificationAnswer,
            @BindToMethod("setNewPassword") String newPassword, @BindToMethod("setUserName") String userName,
            @BindToMethod("setCasinoName") String casinoName, @BindToMethod("setSessionToken") String sessionToken);
}
