/*
 * Hands out analytics trackers; this base version returns an AnalyticsTracker.Stub.
 */
package com.bralevo.ngm.uicore.platform.services;

public class ServiceProvider {
	public AnalyticsTracker createAnalyticsTracker(String gameId) {
		return new AnalyticsTracker.Stub();
	};
}
