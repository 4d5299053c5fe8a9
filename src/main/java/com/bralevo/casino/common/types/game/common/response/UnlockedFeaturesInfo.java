/*
 * Returns a list of feature parameters as plain strings. The list is held by reference and is null
 * until set.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class UnlockedFeaturesInfo implements IInfo {
    private List<String> featuresParams;

    public List<String> getFeaturesParams() {
        return featuresParams;
    }

    public void setFeaturesParams(List<String> featuresParams) {
        this.featuresParams = featuresParams;
    }

    @Override
    public String toString() {
        // The printed label is GetUnlockedFeatures, not the class name.
        return "GetUnlockedFeatures{" +
                "featuresParams=" + featuresParams +
                '}';
    }
}
