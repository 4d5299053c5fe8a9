/*
 * Passes a Throwable to SdkWorkerThread.reportError on a new thread for each call, so the caller
 * does not wait for the identifier lookup or the report. Each report call builds one ErrorReporter
 * holding its inputs and starts it. run then gathers a device identifier, hands everything to
 * reportError, and finally calls the optional listener.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.provider.Settings;

import com.dalrito.sdk.util.DeviceInfo;

public class ErrorReporter extends Thread {

  private final CompletionListener listener;
  private final Context context;
  private final Throwable error;
  private final String sourceName;
  private final String extra;

  private ErrorReporter(final CompletionListener listener, final Context context, final Throwable error,
                        final String sourceName, final String extra) {
    this.listener = listener;
    this.context = context;
    this.error = error;
    this.sourceName = sourceName;
    this.extra = extra;
  }

  /**
   * Returns at once after starting the thread; a non-null listener gets onComplete on that thread,
   * only after reportError returns.
   */
  public static void report(final CompletionListener listener, final Context context, final Throwable error,
                            final String sourceName, final String extra) {
    final ErrorReporter reporter = new ErrorReporter(listener, context, error, sourceName, extra);
    reporter.start();
  }

  /**
   * Same as the five-argument form with no listener, so nothing is notified when the report
   * finishes.
   */
  public static void report(final Context context, final Throwable error,
                            final String sourceName, final String extra) {
    report(null, context, error, sourceName, extra);
  }

  @Override
  public void run() {
    // Get device ID
    String deviceId = DeviceInfo.forContext(context).getId();
    // Stays null unless DeviceInfo gives no device ID and reading ANDROID_ID succeeds; any
    // Throwable from that read is swallowed, so the report still goes out.
    String androidId = null;

    // Get Android ID
    if (deviceId == null) {
      try {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      } catch (final Throwable t) {
        // Fall through - don't include Android ID
      }
    }

    // Report error
    SdkWorkerThread.reportError(context, error, deviceId, androidId, extra, sourceName);

    // Notify listener
    if (listener != null)
      listener.onComplete();
  }
}
