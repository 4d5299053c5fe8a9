/*
 * Response carrying a list of favorite game identifiers as strings, plus inherited correlation
 * data.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetPlayerFavoritesInfo extends AbstractCorrelationIdInfo implements IInfo {
    /**
     * Starts null, and the setter keeps the given list itself, so caller and object share it
     * rather than a copy.
     */
    private List<String> favoriteGames;

    public List<String> getFavoriteGames() {
        return favoriteGames;
    }

    public void setFavoriteGames(List<String> favoriteGames) {
        this.favoriteGames = favoriteGames;
    }

    @Override
    public String toString() {
        return "GetPlayerFavoritesInfo [favoriteGames=" + favoriteGames + ", ["
                        + new StringBuilder(String.valueOf(super.toString())).append("]").toString() + "]";
    }
}
