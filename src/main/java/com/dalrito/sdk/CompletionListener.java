/*
 * A single callback, run once some piece of work has finished.
 */
package com.dalrito.sdk;

public interface CompletionListener {

    void onComplete();
}
