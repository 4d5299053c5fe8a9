/*
 * Window session start request naming the session id, name and game type, plus subscription lists
 * for action types, balance types, bonus events, player data codes and tags, and a golden-chips
 * flag.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface IStartWindowSession extends IGalaxyRequest {
    String getGameType();
    String getName();
    Boolean getSubscribeGoldenChipsBalanceType();
    List<String> getSubscriptionActionTypes();
    List<String> getSubscriptionBalanceTypes();
    List<String> getSubscriptionBonusEvents();
    List<Integer> getSubscriptionRequestedPlayerData();
    List<String> getSubscriptionTags();
    String getWindowSessionId();
}
