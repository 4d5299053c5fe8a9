/*
 * Base handler whose callbacks all do nothing and whose queries return null or false; subclasses
 * override the hooks they need and use the Context kept in the protected field.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.Intent;

import com.dalrito.sdk.cache.CacheManager;

import java.util.List;

public class EventHandler {

  protected final Context context;

  public EventHandler(final Context context) {
    this.context = context;
  }

  /**
   * Returns null, not an empty list, so callers must check for null unless a subclass overrides
   * it.
   */
  public List getPending() {
    return null;
  }

  public boolean isActive() {
    return false;
  }

  public void onStart() {
  }

  public void onIntent(final Intent intent) {
  }

  public void onPage(final EventRecord page) {
  }

  public void onResult(final EventRecord page, final FaceRes result, final boolean ok) {
  }

  public void onFace(final CacheManager cache) {
  }

  public void onMessage( String message ) {
  }
  
  public void onMessages( String[] messages ) {
  }

  public void onStop() {
  }
}
