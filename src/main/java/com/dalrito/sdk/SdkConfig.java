/*
 * Reads the app key from SdkService's manifest meta-data, remembers the app's component class
 * across runs, and keeps a session state and a last-used time in SharedPreferences. The static
 * methods work on the AKSD preferences. An instance binds the SD preferences and caches the
 * session state, which setState checks and saves. Each write uses commit and throws
 * CommitException when commit returns false.
 */
package com.dalrito.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.dalrito.sdk.util.LogFacade;

public class SdkConfig {

  /**
   * Returns null when SdkService is not declared (NameNotFoundException), has no meta-data, or has
   * no com.dalrito.appKey entry.
   */
  public static String readAppKey(final Context context) {

    final PackageManager mgr = context.getPackageManager();
    try {
      final ComponentInfo serviceInfo = mgr.getServiceInfo(new ComponentName(context, SdkService.class),
                                                           PackageManager.GET_META_DATA);
      if (serviceInfo == null)
        return null;

      final Bundle metaData = serviceInfo.metaData;
      if (metaData == null)
        return null;

      return metaData.getString("com.dalrito.appKey");

    } catch (final PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  /**
   * Writes the class name under PPC only when it differs from the stored one, so repeat calls with
   * the same class cause no disk write.
   */
  public static void storeComponentClass(final Context context, final Class appComponent)
      throws CommitException {

    final String currentComponentName = appComponent.getName();

    // Get preferences
    final SharedPreferences prefs = context.getSharedPreferences("AKSD", Context.MODE_PRIVATE);

    // Compare with previous component name
    final String previousComponentName = prefs.getString("PPC", null);
    if ((previousComponentName != null) && (previousComponentName.equals(currentComponentName)))
      return;

    // Store the new name
    final boolean ok = prefs.edit().putString("PPC", currentComponentName).commit();
    if (!ok)
      throw new CommitException();
  }

  /**
   * Returns null when nothing is stored, or when the stored name no longer resolves through
   * Class.forName; the second case is logged.
   */
  public static Class loadComponentClass(final Context context) {
    // Get preferences
    final SharedPreferences prefs = context.getSharedPreferences("AKSD", Context.MODE_PRIVATE);

    // Get previous component name and convert to a class
    final String previousComponentName = prefs.getString("PPC", null);
    if (previousComponentName == null)
      return null;
 
    try {
      return Class.forName(previousComponentName);
    } catch (final ClassNotFoundException e) {
      // Log and return nothing
      LogFacade.log(54, 251, new Object[] {previousComponentName});
      return null;
    }
  }

  private final String appKey;
  private final SharedPreferences prefs;
  private final boolean debug;
  private SessionState state;

  /**
   * With no stored SS the default is UNKNOWN's value, -1, which fromValue maps back to UNKNOWN and
   * setState then writes, so state is never null once construction succeeds.
   */
  public SdkConfig(final Context context, final boolean debug) throws CommitException {
    this.debug = debug;
    this.appKey = readAppKey(context);

    prefs = context.getSharedPreferences("SD", Context.MODE_PRIVATE);

    final int storedState = prefs.getInt("SS", SessionState.UNKNOWN.getValue());
    setState(storedState);
  }

  public String getAppKey() { return appKey; }

  public SessionState getState() { return state; }

  /**
   * In debug mode the state is forced to ENABLED and nothing is written, so the stored value stays
   * as it was. Otherwise a value with no registered SessionState, such as 7, is logged and becomes
   * DISABLED, and its value 0 is committed.
   */
  public void setState(final int value) throws CommitException {
    if (debug) {
      state = SessionState.ENABLED;
    } else {
      try {
        state = SessionState.fromValue(value);
      } catch (final IllegalArgumentException ie) {
        LogFacade.logError(54, ie, 55, new Object[0]);
        state = SessionState.DISABLED;
      }

      final boolean ok = prefs.edit().putInt("SS", state.getValue()).commit();
      if (!ok)
        throw new CommitException();
    }
  }

  /**
   * Returns the elapsedRealtime stored by the previous call, or 0 on the first call, and stores
   * the current one; elapsedRealtime counts from boot, so after a reboot the returned value can
   * exceed the current clock.
   */
  public long getAndUpdateLastUsed() throws CommitException {
    final long previous = prefs.getLong("LKU", 0);
    final boolean ok = prefs.edit().putLong("LKU", SystemClock.elapsedRealtime()).commit();
    if (!ok)
      throw new CommitException();
    return previous;
  }
}
