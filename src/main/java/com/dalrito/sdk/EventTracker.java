/*
 * Builds JSON event strings with EventBuilder and hands each one to SdkService by starting it with
 * an Intent that carries the channel ordinal and the JSON. Revenue, plain, social and ad events go
 * to the EVENTS channel. Referral and first-install reports go to INSTALLS and are also logged
 * through TraceFacade. The first-install report is guarded by a flag in private shared
 * preferences, which is written only after the event is enqueued.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalrito.sdk.analytics.Analytics;
import com.dalrito.sdk.analytics.Diagnostics;
import com.dalrito.sdk.util.TraceFacade;

public class EventTracker {
	
	/**
	 * Used both to read preferences and to start the service.
	 */
	private Context context;
	
	EventTracker(Context context) {
		this.context = context;
	}
	
	public void sendRevenueEvent(String currency, float valueFloat, String eventName) {
		enqueue(EventChannel.EVENTS, new EventBuilder().setEventCategory(EventCategory.TRANSACTION).setCurrency(currency).setValue(valueFloat).setName(eventName).toJsonString());
	}

	/**
	 * Passing a value makes the event ACCUMULATED, while the one-argument overload below sends a
	 * BINARY event with no value.
	 */
	public void sendEvent(String eventName, long valueLong) {
		enqueue(EventChannel.EVENTS, new EventBuilder().setEventCategory(EventCategory.ACCUMULATED).setName(eventName).setValueLong(valueLong).toJsonString());
	}

	public void sendEvent(String eventName) {
		enqueue(EventChannel.EVENTS, new EventBuilder().setEventCategory(EventCategory.BINARY).setName(eventName).toJsonString());
	}
	
	public void sendSocialEvent(String eventName) {
		enqueue(EventChannel.EVENTS, new EventBuilder().setEventCategory(EventCategory.SOCIAL).setName(eventName).toJsonString());
	}
	
	public void sendAdEvent(String adNetwork, AdFormat adFormat, AdAction adAction) {
		// Public ad events carry null age and gender, and only package code can supply them
		// through sendAdEventRaw.
		sendAdEventRaw(adNetwork, adFormat, adAction, null, null);
	}
	
	void sendAdEventRaw(String adNetwork, AdFormat adFormat, AdAction adAction, Integer feedOwnerAge, Character feedOwnerGender) {
		enqueue(EventChannel.EVENTS, new EventBuilder()
			.setEventCategory(EventCategory.AD)
			.setAdNetwork(adNetwork)
			.setAdFormat(adFormat)
			.setAdAction(adAction)
			.setAge(feedOwnerAge)
			.setGender(feedOwnerGender)
			.toJsonString());
	}
	 
	void reportReferral(String referrer) {
		String json = new EventBuilder()
			.setEventCategory(EventCategory.REFERRAL)
			.setReferrer(referrer)
			.toJsonString();
		
		TraceFacade.log(316, 311, json);
		
		// The same JSON that was traced is queued, and then the referrer is passed to Diagnostics
		// and Analytics.
		enqueue(EventChannel.INSTALLS, json);
		
		Diagnostics.onReferral(referrer);
		Analytics.onReferral(referrer);
	}
	
	void sendFirstInstallation() throws CommitException {
		SharedPreferences prefs = context.getSharedPreferences("fip", Context.MODE_PRIVATE);
		
		// check already sent installs report
		if (prefs.getBoolean("fic", false)) 
			return;
		
		// Install and update times are read from the context.
		EventBuilder eb = new EventBuilder()
			.setEventCategory(EventCategory.FIRST_INSTALLATION)
			.setInstallTime(context)
			.setUpdateTime(context);

		String json = eb.toJsonString();
		
		TraceFacade.log(316, 311, json);
		
		enqueue(EventChannel.INSTALLS, json);
		
		// mark that we have sent the first installation event
		if (!prefs.edit().putBoolean("fic", true).commit())
			throw new CommitException();
	}
	
	private void enqueue(EventChannel chan, String ev) {
    	Intent intent = new Intent(context, SdkService.class);
    	// The channel travels as its ordinal, so reordering the EventChannel constants changes
    	// which channel the service reads.
    	intent.putExtra("EDB", chan.ordinal());
		intent.putExtra("ED", ev);
		context.startService(intent);
	}
	
}
