/*
 * Base for analytics backends: subclasses implement starting a tracking session, recording events
 * with an optional label and numeric value, and switching tracking on or off. The short overloads
 * fill in defaults (no campaign origin, or a null label with value 0) and forward to the abstract
 * versions. Stub logs the start call at info level and does nothing for every other call.
 */
package com.bralevo.ngm.uicore.platform.services;

import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public abstract class AnalyticsTracker {

	public abstract void startTrack(String gameId, String campaignOrigin);

	public void startTrack(String gameId){
		startTrack(gameId, null);
	}

	public void trackEvent(String category, String action){
		trackEvent(category, action, null, 0);
	}

	public abstract void trackEvent(String category, String action, String label);

	public abstract void trackEvent(String category, String action, String label, float value);

	public abstract void setActive(boolean active);

	public static class Stub extends AnalyticsTracker {
		private static Log logger = Logger.getLogger(Stub.class);

		@Override
		public void startTrack(String gameId, String campaignOrigin) {
			logger.info("Start track. ID:"+gameId+", origin:"+campaignOrigin);
		}

		@Override
		public void setActive(boolean active) {
		}

		@Override
		public void trackEvent(String category, String action, String label) {
			
		}

		@Override
		public void trackEvent(String category, String action, String label, float value) {

		}
	}

}
