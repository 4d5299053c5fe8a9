/*
 * Declares the client-side authentication calls as one service interface whose methods hold no
 * logic of their own. Annotations tie each method to a gateway request class and each argument to
 * a setter name on that class. Login, token login, logout, accepting terms or a dialog, URL
 * lookup, session parameters and client statistics each have a method, and the overloads differ
 * only by trailing extra fields. Every method returns void, so a reply, error or server push can
 * only arrive as one of the message types registered on the interface.
 */
package com.bralevo.casino.client.authentication.proxy.api;

import com.bralevo.casino.gateway.authentication.messages.AcceptDialogNotification;
import com.bralevo.casino.gateway.authentication.messages.AcceptDialogRequest;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.system.common.types.api.game.GameMode;
import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;
import com.bralevo.system.gateway.security.authentication.messages.AcceptTermsAndCondsRequest;
import com.bralevo.system.gateway.security.authentication.messages.DynamicBalanceChangeNotification;
import com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification;
import com.bralevo.system.gateway.security.authentication.messages.GameServerDisconnectNotification;
import com.bralevo.system.gateway.security.authentication.messages.GetUrlsRequest;
import com.bralevo.system.gateway.security.authentication.messages.GetUrlsResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginErrorResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginRequest;
import com.bralevo.system.gateway.security.authentication.messages.LoginResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginWithTokenRequest;
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification;
import com.bralevo.system.gateway.security.authentication.messages.LogoutRequest;
import com.bralevo.system.gateway.security.authentication.messages.NicknameNotification;
import com.bralevo.system.gateway.security.authentication.messages.SetSessionParametersErrorResponse;
import com.bralevo.system.gateway.security.authentication.messages.SetSessionParametersRequest;
import com.bralevo.system.gateway.security.authentication.messages.SetSessionParametersResponse;
import com.bralevo.system.gateway.security.authentication.messages.StatCollectRequest;
import com.bralevo.system.gateway.security.authentication.messages.TermsAndCondsNotification;
import com.bralevo.system.gateway.security.authentication.messages.UserBalanceNotification;

import java.util.List;

@ResolverTypes(messages = {
	LoginRequest.class, LoginResponse.class, LoginErrorResponse.class,
	NicknameNotification.class, UserBalanceNotification.class, LogoutRequest.class, LogoutNotification.class, AcceptTermsAndCondsRequest.class,
	TermsAndCondsNotification.class,
	GameServerDisconnectNotification.class, LoginWithTokenRequest.class, AcceptDialogNotification.class,
	AcceptDialogRequest.class, GetUrlsRequest.class, GetUrlsResponse.class, SetSessionParametersRequest.class, SetSessionParametersResponse.class, SetSessionParametersErrorResponse.class,
	DynamicBalanceChangeNotification.class, GameDynamicBalanceChangeNotification.class, StatCollectRequest.class
})
public interface IAuthenticationService extends IService {
	
	// Password login with 14 fields. Each @BindToMethod string is the exact setter name on
	// LoginRequest, casing included as in setWebchatsupport, so renaming a parameter is harmless
	// while editing a string changes which field receives the value.
	@RequestPOJO(LoginRequest.class)
	void login(@BindToMethod("setUserName") String userName, @BindToMethod("setPassword") String password, 
			@BindToMethod("setMode") GameMode mode, @BindToMethod("setVersion") String version, @BindToMethod("setLang") String lang, 
			@BindToMethod("setCasinoName") String casinoName, @BindToMethod("setDeviceId") String deviceId, @BindToMethod("setClientPlatform") String clientPlatform, 
			@BindToMethod("setRealClientType")  String realClientType, @BindToMethod("setMultiDialogSupport") String multiDialogSupport, 
			@BindToMethod("setDeliveryPlatform") String deliveryPlatform, @BindToMethod("setDeviceFamily") String deviceFamily, 
			@BindToMethod("setOsName") String osName, @BindToMethod("setWebchatsupport") Boolean webchatSupport 
	);
	
	// Same as the 14-argument login plus brokenGameVersion, bound to setBrokenGameVersion. It is a
	// boxed Integer like webchatSupport, so a caller can pass null.
	@RequestPOJO(LoginRequest.class)
	void login(@BindToMethod("setUserName") String userName, @BindToMethod("setPassword") String password, 
			@BindToMethod("setMode") GameMode mode, @BindToMethod("setVersion") String version, @BindToMethod("setLang") String lang, 
			@BindToMethod("setCasinoName") String casinoName, @BindToMethod("setDeviceId") String deviceId, @BindToMethod("setClientPlatform") String clientPlatform, 
			@BindToMethod("setRealClientType")  String realClientType, @BindToMethod("setMultiDialogSupport") String multiDialogSupport, 
			@BindToMethod("setDeliveryPlatform") String deliveryPlatform, @BindToMethod("setDeviceFamily") String deviceFamily, 
            @BindToMethod("setOsName") String osName, @BindToMethod("setWebchatsupport") Boolean webchatSupport, @BindToMethod("setBrokenGameVersion") Integer brokenGameVersion
	);
	
	// Session-token login with 14 fields bound to LoginWithTokenRequest. casinoName comes third
	// here but sixth in login, so callers cannot reuse one argument order for both; binding goes
	// by setter name, so the request itself is unaffected.
	@RequestPOJO(LoginWithTokenRequest.class)
	void loginWithToken(@BindToMethod("setUserName") String userName, @BindToMethod("setSessionToken") String sessionToken,
			@BindToMethod("setCasinoName") String casinoName, @BindToMethod("setMode") GameMode mode, @BindToMethod("setVersion") String version,
			@BindToMethod("setLang") String lang, @BindToMethod("setDeviceId") String deviceId, @BindToMethod("setClientPlatform") String clientPlatform,
			@BindToMethod("setRealClientType") String realClientType,  @BindToMethod("setMultiDialogSupport") String multiDialogSupport,
			@BindToMethod("setDeliveryPlatform") String deliveryPlatform, @BindToMethod("setDeviceFamily") String deviceFamily,
			@BindToMethod("setOsName") String osName, @BindToMethod("setWebchatsupport") Boolean webchatSupport
	);

	// Adds fingerprint, bound to setFingerprint, after the 14 token-login fields; no login
	// overload binds a fingerprint, so only token login can send one.
	@RequestPOJO(LoginWithTokenRequest.class)
	void loginWithToken(@BindToMethod("setUserName") String userName, @BindToMethod("setSessionToken") String sessionToken,
			@BindToMethod("setCasinoName") String casinoName, @BindToMethod("setMode") GameMode mode, @BindToMethod("setVersion") String version,
			@BindToMethod("setLang") String lang, @BindToMethod("setDeviceId") String deviceId, @BindToMethod("setClientPlatform") String clientPlatform,
			@BindToMethod("setRealClientType") String realClientType, @BindToMethod("setMultiDialogSupport") String multiDialogSupport,
			@BindToMethod("setDeliveryPlatform") String deliveryPlatform, @BindToMethod("setDeviceFamily") String deviceFamily,
			@BindToMethod("setOsName") String osName, @BindToMethod("setWebchatsupport") Boolean webchatSupport, @BindToMethod("setFingerprint") String fingerprint
	);
	
	// Carries both fingerprint and brokenGameVersion, 16 arguments in all; a call with 15
	// arguments ending in a String resolves to the fingerprint overload instead.
	@RequestPOJO(LoginWithTokenRequest.class)
	void loginWithToken(@BindToMethod("setUserName") String userName, @BindToMethod("setSessionToken") String sessionToken,
			@BindToMethod("setCasinoName") String casinoName, @BindToMethod("setMode") GameMode mode, @BindToMethod("setVersion") String version,
			@BindToMethod("setLang") String lang, @BindToMethod("setDeviceId") String deviceId, @BindToMethod("setClientPlatform") String clientPlatform,
			@BindToMethod("setRealClientType") String realClientType,  @BindToMethod("setMultiDialogSupport") String multiDialogSupport,
			@BindToMethod("setDeliveryPlatform") String deliveryPlatform, @BindToMethod("setDeviceFamily") String deviceFamily,
			@BindToMethod("setOsName") String osName, @BindToMethod("setWebchatsupport") Boolean webchatSupport, @BindToMethod("setFingerprint") String fingerprint, @BindToMethod("setBrokenGameVersion") Integer brokenGameVersion
	);

	// The logout type is a bare Integer whose values are not defined in this interface.
	@RequestPOJO(LogoutRequest.class)
	void logout(@BindToMethod("setType") Integer type);
	
	// Accepts terms and conditions for the version string passed, stored through
	// setCurrentTacVersion.
	@RequestPOJO(AcceptTermsAndCondsRequest.class)
	void acceptTermsAndConds(@BindToMethod("setCurrentTacVersion") String currentTacVersion);

	// The dialog ID goes to setDialogID, spelled with a capital ID, while the parameter is
	// dialogId.
	@RequestPOJO(AcceptDialogRequest.class)
	void acceptDialog(@BindToMethod("setDialogID") String dialogId, @BindToMethod("setUserInput") String userInput);
	
	// The result can only come back as the registered GetUrlsResponse.
	@RequestPOJO(GetUrlsRequest.class)
	void getUrls(@BindToMethod("setUrlTypes") List<String> urlTypes);
	
	// Pairs travel as a list, so duplicate keys are not prevented here; success and failure come
	// back as the registered SetSessionParametersResponse and SetSessionParametersErrorResponse.
	@RequestPOJO(SetSessionParametersRequest.class)
	void setSessionParameters(@BindToMethod("setMappings") List<StringKeyValuePair> mappings);

	// Reports 20 client environment fields in one StatCollectRequest. Numeric fields are boxed
	// Integers, so any of them may be null, and loginDate is a plain string with no format checked
	// here.
	@RequestPOJO(StatCollectRequest.class)
	void statCollect(@BindToMethod("setNone") String none, @BindToMethod("setCpuCount") Integer cpuCount,
			@BindToMethod("setCpuId") String cpuId, @BindToMethod("setCpuInfo") String cpuInfo,
			@BindToMethod("setCpuName") String cpuName, @BindToMethod("setCpuSpeed") Integer cpuSpeed,
			@BindToMethod("setDiskTotal") Integer diskTotal, @BindToMethod("setDiskFree") Integer diskFree,
			@BindToMethod("setFlashVersion") String flashVersion, @BindToMethod("setBrowserId") String browserId,
			@BindToMethod("setBrowserName") String browserName, @BindToMethod("setBrowserVersion") String browserVersion,
			@BindToMethod("setMemorySize") Integer memorySize, @BindToMethod("setOsVersion") String osVersion,
			@BindToMethod("setScreenResolution") String screenRes,
			@BindToMethod("setCasinoClientVersion") String casinoClientVersion,
			@BindToMethod("setLoginDate") String loginDate, @BindToMethod("setDotNetVersion") String dotNetVersion,
			@BindToMethod("setScreenMode") Integer screenMode, @BindToMethod("setIEVersion") String ieVersion
	);
}
