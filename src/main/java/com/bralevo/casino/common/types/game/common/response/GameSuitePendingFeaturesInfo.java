/*
 * Adds pending features to AbstractCasinoGameInfo as one raw JSON string. The class neither parses
 * nor validates that string.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class GameSuitePendingFeaturesInfo extends AbstractCasinoGameInfo {

    /**
     * Kept as text, so any structure inside it is read elsewhere. It is null until it is set.
     */
    private String pendingFeaturesJson;

    /**
     * @return the pendingFeaturesJson
     */
    public String getPendingFeaturesJson() {
        return pendingFeaturesJson;
    }

    /**
     * @param pendingFeaturesJson the pendingFeaturesJson to set
     */
    public void setPendingFeaturesJson(String pendingFeaturesJson) {
        this.pendingFeaturesJson = pendingFeaturesJson;
    }

    @Override
    public String toString() {
        // Wraps the JSON in single quotes, so an unset value prints as 'null'.
        return "GameSuitePendingFeaturesInfo{" +
                "pendingFeaturesJson='" + pendingFeaturesJson + '\'' +
                '}';
    }
}
