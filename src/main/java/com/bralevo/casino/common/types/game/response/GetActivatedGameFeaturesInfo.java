/*
 * Activated-features reply with a count and a single flat list of strings.
 */
package com.bralevo.casino.common.types.game.response;

import java.util.List;

/**
 * Activated features: featureNames holds the feature ids first, then their expiration times in the same order, featureAmount of each.
 */
public class GetActivatedGameFeaturesInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	private Integer featureAmount;
	/**
	 * With featureAmount 2 the list is [idA, idB, expA, expB]: index i is a feature id and index i
	 * + 2 is its expiration, so the list holds 2 × featureAmount entries.
	 */
	private List<String> featureNames;

	public Integer getFeatureAmount() {
		return featureAmount;
	}

	public void setFeatureAmount(Integer featureAmount) {
		this.featureAmount = featureAmount;
	}

	public List<String> getFeatureNames() {
		return featureNames;
	}

	public void setFeatureNames(List<String> featureNames) {
		this.featureNames = featureNames;
	}

	@Override
	public String toString() {
		return "GetActivatedGameFeaturesInfo [featureAmount=" + featureAmount + ", featureNames=" + featureNames + ", " + super.toString() + "]";
	}

}
