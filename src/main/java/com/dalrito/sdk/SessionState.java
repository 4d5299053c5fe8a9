/*
 * Fixed set of session states, each with an int value registered once in a SparseArray, so
 * fromValue can map saved ints back to the shared instances.
 */
package com.dalrito.sdk;

import android.util.SparseArray;

import com.dalrito.sdk.util.LogFacade;

public class SessionState {

  /**
   * Declared before the constants so it already exists when their constructors register them;
   * moved below them, it would still be null at that point.
   */
  private static final SparseArray registry = new SparseArray();

  public static final SessionState UNKNOWN = new SessionState(-1);
  public static final SessionState DISABLED = new SessionState(0);
  public static final SessionState ENABLED = new SessionState(1);

  private final int value;

  /**
   * A duplicate value is logged and not registered, so fromValue keeps returning the first
   * instance for it.
   */
  private SessionState(final int value) {
    this.value = value;
    if (registry.get(value) != null) {
      LogFacade.log(54, 190, new Object[] {Integer.valueOf(value)});
    } else {
      registry.put(value, this);
    }
  }

  public static SessionState fromValue(final int value) {
    final SessionState state = (SessionState)registry.get(value);
    if (state == null) {
      throw new IllegalArgumentException("[142] " + Integer.toString(value));
    } else {
      return state;
    }
  }

  public int getValue() {
    return value;
  }

  @Override public boolean equals(Object other) {
    // Should only have a single object - so compare object identity only
    return (other == this);
  }
}
