/*
 * Carries the inputs for fetching details of several leaderboards in one synchronous request:
 * currency, language, a list of leaderboard IDs, a top-competitor count, a field whitelist and a
 * network ID. Callers fill it through the setters, most of which return the request so calls can
 * be chained, and readers get the values back through the interface getters. getResponse and
 * getErrorResponse hand back blank payloads of the matching success and error types.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.request.ILeaderboardGetPlayerLeaderboardDetailsListRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsListError;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsListInfo;

import java.util.List;
import java.util.Set;

public class LEADERBOARD_DetailsListRequest extends SynchronousRequestMessage implements ILeaderboardGetPlayerLeaderboardDetailsListRequest<LeaderboardDetailsListInfo, LeaderboardDetailsListError> {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Read from the enum once, when the class initializes, and passed to the parent by the
	 * constructor.
	 */
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_DetailsListRequest.getId();

	private String currencyCode;
	
	private String languageCode;
	
	/**
	 * Stored by the setter as the same list reference with no copy, so later changes the caller
	 * makes to that list are seen through the getter.
	 */
	private List<Long> leaderboardIds;
	
	/**
	 * Boxed, so it stays null when the setter is never called.
	 */
	private Integer topCompetitorsCount;

	/**
	 * Same reference handling as the ID list: the set passed in is the set returned.
	 */
	private Set<String> fieldsWhitelist;
	
	private String networkId;
	
	public LEADERBOARD_DetailsListRequest() {
		super(ID);
	}

	@Override
	public String getCurrencyCode() {
		return currencyCode;
	}

	public LEADERBOARD_DetailsListRequest setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
		return this;
	}

	@Override
	public String getLanguageCode() {
		return languageCode;
	}

	public LEADERBOARD_DetailsListRequest setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
		return this;
	}

	@Override
	public List<Long> getLeaderboardIds() {
		return leaderboardIds;
	}

	public LEADERBOARD_DetailsListRequest setLeaderboardIds(List<Long> leaderboardIds) {
		this.leaderboardIds = leaderboardIds;
		return this;
	}

	@Override
	public Integer getTopCompetitorsCount() {
		return topCompetitorsCount;
	}

	public LEADERBOARD_DetailsListRequest setTopCompetitorsCount(Integer topCompetitorsCount) {
		this.topCompetitorsCount = topCompetitorsCount;
		return this;
	}

	@Override
	public Set<String> getFieldsWhitelist() {
		return fieldsWhitelist;
	}

	public LEADERBOARD_DetailsListRequest setFieldsWhitelist(Set<String> fieldsWhitelist) {
		this.fieldsWhitelist = fieldsWhitelist;
		return this;
	}

	@Override
	public String getNetworkId() {
		return networkId;
	}
	
	/**
	 * Returns void, unlike the other setters, so it cannot sit inside a chain and must be called
	 * as its own statement.
	 */
	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}	

	@Override
	public LeaderboardDetailsListInfo getResponse() {
		// Creates a new empty LeaderboardDetailsListInfo on every call; nothing is kept on the
		// request, so two calls give two distinct objects.
		return new LeaderboardDetailsListInfo();
	}

	@Override
	public LeaderboardDetailsListError getErrorResponse() {
		// Same pattern for the error type: a fresh LeaderboardDetailsListError each time it is
		// asked for.
		return new LeaderboardDetailsListError();
	}
}
