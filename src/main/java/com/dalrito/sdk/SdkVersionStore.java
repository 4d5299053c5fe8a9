/*
 * Keeps a version number in the spts preferences under spv and copies it into Bundle extras, where
 * getVersion reads it back.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class SdkVersionStore {

  /**
   * Returns null when extras is null or has no spv, so a missing version is told apart from a
   * stored 0.
   */
  public static Integer getVersion(final Bundle extras) {
    if ((extras != null) && extras.containsKey("spv")) {
      return Integer.valueOf(extras.getInt("spv", 0));
    } else {
      return null;
    }
  }

  static void writeVersion(final Context context, final Bundle extras) {
    final int version = readVersion(context);
    extras.putInt("spv", version);
  }

  /**
   * Sets the stored version to 1, so later writeVersion calls put 1 rather than the default 0.
   */
  public static void markUpgraded(final Context context) {
    final SharedPreferences prefs = context.getSharedPreferences("spts", Context.MODE_PRIVATE);
    prefs.edit().putInt("spv", 1).commit();
  }

  private static int readVersion(final Context context) {
    final SharedPreferences prefs = context.getSharedPreferences("spts", Context.MODE_PRIVATE);
    return prefs.getInt("spv", 0);
  }
}
