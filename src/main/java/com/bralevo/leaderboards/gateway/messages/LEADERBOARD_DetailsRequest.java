package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.request.ILeaderboardGetPlayerLeaderboardDetailsRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsError;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsInfo;

import java.util.Set;

/**
 * Carries the inputs for fetching one leaderboard's details as a synchronous request: currency,
 * language, a single leaderboard ID, a top-competitor count, a field whitelist and a network ID.
 * Most setters return the request for chaining, while the interface getters expose the values to
 * whatever handles it. getResponse and getErrorResponse give fresh blank payloads of the matching
 * success and error types.
 */
public class LEADERBOARD_DetailsRequest extends SynchronousRequestMessage implements ILeaderboardGetPlayerLeaderboardDetailsRequest<LeaderboardDetailsInfo, LeaderboardDetailsError> {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Resolved from the enum when the class initializes and handed to the parent by the
	 * constructor.
	 */
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_DetailsRequest.getId();

	private String currencyCode;
	private String languageCode;
	
	/**
	 * Boxed Long, so it is null until setLeaderboardId is called.
	 */
	private Long leaderboardId;
	/**
	 * Boxed as well; it stays null when the caller does not set it.
	 */
	private Integer topCompetitorsCount;

	/**
	 * Kept as the exact set passed in, with no copy made.
	 */
	private Set<String> fieldsWhitelist;
	
	private String networkId;
	
	public LEADERBOARD_DetailsRequest() {
		super(ID);
	}

	/**
	 * Sits ahead of its getter but behaves like the other setters, storing the value and returning
	 * this.
	 */
	public LEADERBOARD_DetailsRequest setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
		return this;
	}

	@Override
	public String getCurrencyCode() {
		return currencyCode;
	}

	public LEADERBOARD_DetailsRequest setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
		return this;
	}

	@Override
	public String getLanguageCode() {
		return languageCode;
	}

	@Override
	public Long getLeaderboardId() {
		return leaderboardId;
	}

	public LEADERBOARD_DetailsRequest setLeaderboardId(Long leaderboardId) {
		this.leaderboardId = leaderboardId;
		return this;
	}

	@Override
	public Integer getTopCompetitorsCount() {
		return topCompetitorsCount;
	}

	public LEADERBOARD_DetailsRequest setTopCompetitorsCount(Integer topCompetitorsCount) {
		this.topCompetitorsCount = topCompetitorsCount;
		return this;
	}

	@Override
	public Set<String> getFieldsWhitelist() {
		return fieldsWhitelist;
	}

	public LEADERBOARD_DetailsRequest setFieldsWhitelist(Set<String> fieldsWhitelist) {
		this.fieldsWhitelist = fieldsWhitelist;
		return this;
	}

	@Override
	public String getNetworkId() {
		return networkId;
	}
	
	/**
	 * Returns void rather than the request, so it cannot be chained with the other setters.
	 */
	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}	

	@Override
	public LeaderboardDetailsInfo getResponse() {
		// Builds a new empty LeaderboardDetailsInfo per call; the request holds no cached
		// response.
		return new LeaderboardDetailsInfo();
	}

	@Override
	public LeaderboardDetailsError getErrorResponse() {
		// Likewise returns a new LeaderboardDetailsError on each call.
		return new LeaderboardDetailsError();
	}
}
