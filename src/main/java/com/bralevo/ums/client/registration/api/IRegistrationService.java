/*
 * Declares the client-side registration service. It covers player info creation, reading and
 * update, username checks, favorites, contact preferences, tags, player search, email change and
 * tokens, and a deposit limit. Every method returns void and carries a @RequestPOJO naming the
 * gateway request class it builds. Each @BindToMethod string names the setter on that class that
 * receives the argument. Every request class used here also appears in the @ResolverTypes list,
 * beside its response and error types. A new method needs its types added there as well as its own
 * annotations.
 */
package com.bralevo.ums.client.registration.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.ums.common.types.registration.requests.ContactChannelSettingData;
import com.bralevo.ums.common.types.registration.requests.PlayerTagData;
import com.bralevo.ums.common.types.registration.requests.PlayerTagEntryData;
import com.bralevo.ums.common.types.registration.requests.RequestedPlayerData;
import com.bralevo.ums.common.types.registration.requests.SearchCriteria;
import com.bralevo.ums.gateway.registration.messages.UMSGW_ChangeEmailErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_ChangeEmailRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_ChangeEmailResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_ChangePlayerFavoritesErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_ChangePlayerFavoritesRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_ChangePlayerFavoritesResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_CheckUsernameAvailabilityErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_CheckUsernameAvailabilityRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_CheckUsernameAvailabilityResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_CreateEmailTokenErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_CreateEmailTokenRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_CreateEmailTokenResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_CreatePlayerInfoRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_CreateTagsErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_CreateTagsRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_CreateTagsResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetNetworkPlayerDataErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetNetworkPlayerDataRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetNetworkPlayerDataResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetPlayerFavoritesErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetPlayerFavoritesRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetPlayerFavoritesResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetPlayerInfoErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetPlayerInfoRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetPlayerInfoResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetPlayerTagsErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetPlayerTagsRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetPlayerTagsResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetUmsPlayerDataErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetUmsPlayerDataRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_GetUmsPlayerDataResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_RemovePlayerTagsErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_RemovePlayerTagsRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_RemovePlayerTagsResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SearchPlayersErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SearchPlayersRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SearchPlayersResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SearchTagsErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SearchTagsRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SearchTagsResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerContactPreferencesErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerContactPreferencesRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerContactPreferencesResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerDepositLimitGalaxyErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerDepositLimitGalaxyRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerDepositLimitGalaxyResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerInfoErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerInfoResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerTagsErrorResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerTagsRequest;
import com.bralevo.ums.gateway.registration.messages.UMSGW_SetPlayerTagsResponse;
import com.bralevo.ums.gateway.registration.messages.UMSGW_UpdatePlayerInfoRequest;

import java.util.List;
import java.util.Map;

/**
 * The message types must be listed here for this service to resolve them. createPlayerInfo and
 * updatePlayerInfo share the SetPlayerInfo response and error types.
 */
@ResolverTypes(messages = {
	UMSGW_CheckUsernameAvailabilityRequest.class, UMSGW_CheckUsernameAvailabilityResponse.class, UMSGW_CheckUsernameAvailabilityErrorResponse.class,
	UMSGW_CreatePlayerInfoRequest.class, UMSGW_UpdatePlayerInfoRequest.class, UMSGW_SetPlayerInfoResponse.class, UMSGW_SetPlayerInfoErrorResponse.class,
	UMSGW_GetNetworkPlayerDataRequest.class, UMSGW_GetNetworkPlayerDataResponse.class, UMSGW_GetNetworkPlayerDataErrorResponse.class,
	UMSGW_GetPlayerInfoRequest.class, UMSGW_GetPlayerInfoResponse.class, UMSGW_GetPlayerInfoErrorResponse.class,
	UMSGW_GetUmsPlayerDataRequest.class, UMSGW_GetUmsPlayerDataResponse.class, UMSGW_GetUmsPlayerDataErrorResponse.class,
	UMSGW_GetPlayerFavoritesRequest.class, UMSGW_GetPlayerFavoritesResponse.class, UMSGW_GetPlayerFavoritesErrorResponse.class,
	UMSGW_ChangePlayerFavoritesRequest.class, UMSGW_ChangePlayerFavoritesResponse.class, UMSGW_ChangePlayerFavoritesErrorResponse.class,
	UMSGW_SetPlayerContactPreferencesRequest.class, 
	UMSGW_GetPlayerTagsRequest.class, UMSGW_GetPlayerTagsResponse.class, UMSGW_GetPlayerTagsErrorResponse.class,
	UMSGW_SetPlayerContactPreferencesResponse.class, UMSGW_SetPlayerContactPreferencesErrorResponse.class,
	UMSGW_SearchPlayersRequest.class, UMSGW_SearchPlayersResponse.class, UMSGW_SearchPlayersErrorResponse.class,
	UMSGW_SearchTagsRequest.class, UMSGW_SearchTagsResponse.class, UMSGW_SearchTagsErrorResponse.class,
	UMSGW_RemovePlayerTagsRequest.class, UMSGW_RemovePlayerTagsResponse.class, UMSGW_RemovePlayerTagsErrorResponse.class, 
	UMSGW_SetPlayerTagsRequest.class, UMSGW_SetPlayerTagsResponse.class, UMSGW_SetPlayerTagsErrorResponse.class,
	UMSGW_CreateTagsRequest.class, UMSGW_CreateTagsResponse.class, UMSGW_CreateTagsErrorResponse.class,
	UMSGW_ChangeEmailRequest.class, UMSGW_ChangeEmailResponse.class, UMSGW_ChangeEmailErrorResponse.class,
	UMSGW_CreateEmailTokenRequest.class, UMSGW_CreateEmailTokenResponse.class, UMSGW_CreateEmailTokenErrorResponse.class,
	UMSGW_SetPlayerDepositLimitGalaxyRequest.class, UMSGW_SetPlayerDepositLimitGalaxyResponse.class, UMSGW_SetPlayerDepositLimitGalaxyErrorResponse.class
})

public interface IRegistrationService extends IService {

	// changeEmail binds a single argument, the token, so no email address is passed by this call.
	@RequestPOJO(UMSGW_ChangeEmailRequest.class)
	void changeEmail(@BindToMethod("setToken")String token);
	
	// requestType is a free String and the interface does not restrict its values. gameTypes goes
	// through setGameTypes as one list.
	@RequestPOJO(UMSGW_ChangePlayerFavoritesRequest.class)
	void changePlayerFavorites(@BindToMethod("setRequestType")String requestType,
			@BindToMethod("setGameTypes")List<String> gameTypes);

	// Six arguments are bound, one per setter. There is no shorter overload, so a caller must fill
	// all six positions.
	@RequestPOJO(UMSGW_CheckUsernameAvailabilityRequest.class)
	void checkUsernameAvailability(@BindToMethod("setUserName")String userName,
			@BindToMethod("setFirstName")String firstName,
			@BindToMethod("setLastName")String lastName,
			@BindToMethod("setEmail")String email,
			@BindToMethod("setCountry")String country,
			@BindToMethod("setCasinoName")String casinoName);

	// sendMail is an Integer rather than a Boolean and is bound through setSendMail as given. No
	// default for template is set in this interface.
	@RequestPOJO(UMSGW_CreateEmailTokenRequest.class)
	void createEmailToken(@BindToMethod("setEmail")String email,
			@BindToMethod("setSendMail")Integer sendMail,
			@BindToMethod("setTemplate")String template);

	// dataMap and customData have the same shapes in updatePlayerInfo. changeTimestamp is a
	// String, so the caller fixes its format.
	@RequestPOJO(UMSGW_CreatePlayerInfoRequest.class)
	void createPlayerInfo(@BindToMethod("setCasinoName")String casinoName,
			@BindToMethod("setChangeTimestamp")String changeTimestamp,
			@BindToMethod("setDataMap")Map<String, String> dataMap,
			@BindToMethod("setCustomData")List<KeyValue> customData);
	
	// createTags binds its PlayerTagData list to setPlayerTags and also binds a casino name.
	@RequestPOJO(UMSGW_CreateTagsRequest.class)
	void createTags(@BindToMethod("setPlayerTags")List<PlayerTagData> playerTags,
			@BindToMethod("setCasinoName")String casinoName);
	
	// This builds a UMSGW_GetNetworkPlayerDataRequest, a type that is listed in the
	// ResolverTypes list above.
	@RequestPOJO(UMSGW_GetNetworkPlayerDataRequest.class)
	void getNetworkPlayerData(@BindToMethod("setNetworkId")String networkId);
	
	// The setter is named by the annotation string, not by the parameter name favorites, so the
	// list goes to setRequestedFavorites.
	@RequestPOJO(UMSGW_GetPlayerFavoritesRequest.class)
	void getPlayerFavorites(@BindToMethod("setRequestedFavorites")List<String> favorites);

	// requestedPlayerData is a list of Integer values and the network data filters are strings.
	// returnContactPreferences is a Boolean object, so null can be passed. The last argument binds
	// to setCustomData as in the create and update calls.
	@RequestPOJO(UMSGW_GetPlayerInfoRequest.class)
	void getPlayerInfo(@BindToMethod("setRequestType")String requestType,
			@BindToMethod("setRequestedPlayerData")List<Integer> requestedPlayerData,
			@BindToMethod("setPlayerNetworkDataFilters")List<String> playerNetworkDataFilters,
			@BindToMethod("setReturnContactPreferences")Boolean returnContactPreferences,
			@BindToMethod("setCustomData")List<KeyValue> CustomData);
	
	// No argument is bound, so this interface selects no player or casino for the request.
	@RequestPOJO(UMSGW_GetPlayerTagsRequest.class)
	void getPlayerTags();

	// There are no arguments, and this request type is among the ResolverTypes messages above.
	@RequestPOJO(UMSGW_GetUmsPlayerDataRequest.class)
	void getUmsPlayerData();

	// removePlayerTags takes PlayerTagEntryData, a different element type from the PlayerTagData
	// used by setPlayerTags and createTags.
	@RequestPOJO(UMSGW_RemovePlayerTagsRequest.class)
	void removePlayerTags(@BindToMethod("setTags")List<PlayerTagEntryData> tags);
	
	// queryTimeout and maxResults are Integer objects, so null can be passed, and no bounds are
	// set here. The fields to return and the matching rules arrive as caller-built
	// RequestedPlayerData and SearchCriteria objects.
	@RequestPOJO(UMSGW_SearchPlayersRequest.class)
	void searchPlayers(@BindToMethod("setQueryTimeout")Integer queryTimeout,
			@BindToMethod("setMaxResults")Integer maxResults,
			@BindToMethod("setRequestedPlayerData")RequestedPlayerData requestedPlayerData,
			@BindToMethod("setSearchCriteria")SearchCriteria searchCriteria);

	// Tag search binds a name and a casino name. No matching mode for the name is among the
	// arguments.
	@RequestPOJO(UMSGW_SearchTagsRequest.class)
	void searchTags(@BindToMethod("setName")String name,
			@BindToMethod("setCasinoName")String casinoName);

	// All contact preferences travel as one ContactChannelSettingData list through
	// setContactPreferences.
	@RequestPOJO(UMSGW_SetPlayerContactPreferencesRequest.class)
	void setPlayerContactPreferences(@BindToMethod("setContactPreferences")List<ContactChannelSettingData> contactPreferences);
	
	// amount is a Double and timePeriod a String, both bound as given. No currency or unit is
	// among the arguments, and the amount's sign and range are not checked here.
	@RequestPOJO(UMSGW_SetPlayerDepositLimitGalaxyRequest.class)
	void setPlayerDepositLimitGalaxy(@BindToMethod("setAmount")Double amount,
			@BindToMethod("setTimePeriod")String timePeriod);

	// setPlayerTags binds only the tag list to setTags, with no casino name, unlike createTags.
	@RequestPOJO(UMSGW_SetPlayerTagsRequest.class)
	void setPlayerTags(@BindToMethod("setTags")List<PlayerTagData> tags);
	
	// Unlike createPlayerInfo, this binds no casino name. The other three arguments go to the same
	// setter names, here on UMSGW_UpdatePlayerInfoRequest.
	@RequestPOJO(UMSGW_UpdatePlayerInfoRequest.class)
	void updatePlayerInfo(@BindToMethod("setChangeTimestamp")String changeTimestamp,
			@BindToMethod("setDataMap")Map<String, String> dataMap,
			@BindToMethod("setCustomData")List<KeyValue> customData);
	
}
