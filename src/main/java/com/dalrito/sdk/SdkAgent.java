package com.dalrito.sdk;

import android.content.Context;

public class SdkAgent 
{
	
	/**
	 * Report that an app has been started.
	 * @param context Android application or activity context.
	 */
	public static boolean appStarted(Context context)
	{
		return appStarted(context, null);
	}
	
	/**
	 * Report that an app has been started, including a known referrer string.
	 * @param context Android application or activity context.
	 * @param referrer Referrer string.
	 */
	public static boolean appStarted(Context context, String referrer)
	{
		// Passes false and null for the second and third arguments, with referrer allowed to be
		// null.
		boolean agent = SdkBootReceiver.handleAppStarted(context, false, null, referrer);
		
		// Returns whatever SdkBootReceiver.handleAppStarted reports.
		return agent;
	}
	
	/**
	 * Indicate that an app has been closed.
	 * @param context Android application or activity context.
	 */
	public static void appClosed(Context context)
	{
		// A null context is rejected here before anything is forwarded to the receiver.
		if (context == null) throw new NullPointerException("Null context given");
		
		SdkBootReceiver.handleAppClosed(context);
	}
	
	/**
	 * If an app needs to report revenues or user actions, these functions can be called on the object returned here,
	 * which is an instance of {@link EventTracker}.
	 * @return A reference to an event tracker instance.
	 */
	public static EventTracker getEventTracker()
	{
		// The returned tracker comes from SdkBootReceiver; this class keeps no state of its own.
		return SdkBootReceiver.getEventTracker();
	}
	
}
