/*
 * Starts SdkService right away or through AlarmManager for an EventCode, carrying the code's int
 * in the MC extra. Each scheduled code is tracked by an empty marker file named from the code plus
 * a state digit: 0 for one-shot or immediate starts, 1 for repeating ones. Pending intents use the
 * code as request code, so a new alarm for a code replaces the old one, and the intent can be
 * found again without its extras. isScheduled needs both the pending intent and a marker file,
 * while cancel and resetState remove markers.
 */
package com.dalrito.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.dalrito.sdk.util.LogFacade;
import com.dalrito.sdk.util.TraceFacade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TaskScheduler {

  public static void schedule(final Context context, final EventCode taskCode, final long delayMillis)
      throws CommitException {
    // Uses ELAPSED_REALTIME_WAKEUP, so the alarm fires after delayMillis of elapsed time and wakes
    // the device.
    scheduleWithType(context, taskCode, delayMillis, AlarmManager.ELAPSED_REALTIME_WAKEUP);
  }

  /**
   * The trigger is SystemClock.elapsedRealtime() plus delayMillis, so type must be an
   * elapsed-realtime alarm type. The marker is written first; if that fails, CommitException is
   * thrown and no alarm is set. The trace gets whole seconds, so 1500 ms becomes 1.
   */
  public static void scheduleWithType(final Context context, final EventCode code, final long delayMillis, final int type)
    throws CommitException {

    TraceFacade.trace(25, 26, code.getTag(), delayMillis/1000);
    markState(context, code, 0);
    final PendingIntent intent = createPendingIntent(context, code);
    final AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    manager.set(type, SystemClock.elapsedRealtime() + delayMillis, intent);
  }

  /**
   * A null code is allowed: it is traced as "null", writes no marker and adds no MC extra. MC is
   * added after the caller's extras, so it replaces any MC value they carry.
   */
  public static void startNow(final Context context, final EventCode code, final Bundle extras)
      throws CommitException {
    if (code == null) {
      TraceFacade.trace(25, 291, "null");
    } else {
      TraceFacade.trace(25, 291, code.getTag());
      markState(context, code, 0);
    }

    final Intent intent = new Intent(context, SdkService.class);
    if (extras != null) {
      intent.putExtras(extras);
    }
    putTaskExtra(intent, code);
    context.startService(intent);
  }

  /**
   * Writes marker 1, then fires first at elapsedRealtime plus delayMs and every intervalMs after
   * that; resetState leaves this marker in place.
   */
  public static void scheduleRepeating(final Context context, final EventCode code, final long delayMs,
                                       final long intervalMs, final int type)
      throws CommitException {

    TraceFacade.trace(25, 27, code.getTag(), delayMs/1000, intervalMs/1000);

    markState(context, code, 1);
    final PendingIntent intent = createPendingIntent(context, code);
    final AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    manager.setRepeating(type, SystemClock.elapsedRealtime() + delayMs, intervalMs, intent);
  }

  public static EventCode taskFromIntent(final Intent intent) {
    // hasExtra is checked first because getIntExtra's default 0 could not be told apart from a
    // real code 0.
    if (!intent.hasExtra("MC"))
      return null;
    else {
      final int mc = intent.getIntExtra("MC", 0);
      return EventCode.fromCode(mc);
    }
  }

  /**
   * FLAG_NO_CREATE gives null when no matching pending intent exists. The marker check is also
   * needed because cancel removes the alarm but not the pending intent, which findPendingIntent
   * can still return.
   */
  public static boolean isScheduled(final Context context, final EventCode code) {
    final PendingIntent intent = findPendingIntent(context, code);
    return ((intent != null) && hasStateFiles(context, code));
  }

  /**
   * Deletes the markers only when the current one is state 0, as after startNow or schedule; a
   * repeating task (1) or no marker (-1) is left alone.
   */
  public static void resetState(final Context context, final EventCode code)
      throws CommitException {
    if (readStateIndex(context, code) == 0)
      deleteStateFiles(context, code);
  }

  /**
   * Deletes the marker before cancelling, so isScheduled reports false afterwards even if the
   * pending intent is still there; for an unscheduled code only the marker delete has any effect.
   */
  public static void cancel(final Context context, final EventCode code)
      throws CommitException {
    TraceFacade.trace(25, 28, code.getTag());
    // Delete the current state
    deleteStateFiles(context, code);

    // Cancel any existing alarms
    final PendingIntent intent = findPendingIntent(context, code);
    if (intent != null) {
      final AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      manager.cancel(intent);
    }
  }

  static void putTaskExtra(final Intent intent, final EventCode code) {
    if (code != null)
      intent.putExtra("MC", code.getCode());
  }

  private static void markState(final Context context, final EventCode code,
                                final int state) throws CommitException {
    createStateFile(context, code, state);
  }

  private static PendingIntent createPendingIntent(final Context context, final EventCode code) {
    // Create the intent
    final Intent intent = new Intent(context, SdkService.class);
    putTaskExtra(intent, code);
    // Flag 0 returns an existing matching pending intent with its extras unchanged; since each
    // code always carries the same MC value, the service receives the same data either way.
    return PendingIntent.getService(context, code.getCode(), intent, 0);
  }

  /**
   * PendingIntent matching ignores extras, so this intent without MC still matches one built by
   * createPendingIntent with the same component and request code.
   */
  private static PendingIntent findPendingIntent(final Context context, final EventCode code) {
    // Create an intent that matches
    final Intent intent = new Intent(context, SdkService.class);
    return PendingIntent.getService(context, code.getCode(), intent, PendingIntent.FLAG_NO_CREATE);
  }

  /**
   * The trailing dot keeps codes apart: code 1 gives SerAl1., which is not a prefix of SerAl12.0,
   * the file for code 12.
   */
  private static String getFilePrefix(final EventCode code) {
    return "SerAl" + code.getCode() + '.';
  }

  /**
   * Removes older markers first, so at most one state file exists per code, then creates an empty
   * file whose name alone holds the state; an IOException becomes CommitException.
   */
  private static void createStateFile(final Context context, final EventCode code,
                                      final int state) throws CommitException {
    // Delete any old records
    deleteStateFiles(context, code);

    // Create a new record
    final String name = getFilePrefix(code) + state;
    try {
      final FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
      fos.close();
    } catch (final IOException ie) {
      throw new CommitException(ie);
    }
  }

  /**
   * Removes only the state 0 and 1 files; a file that exists but cannot be deleted raises
   * CommitException, and the second file is then not checked.
   */
  private static void deleteStateFiles(final Context context, final EventCode code)
    throws CommitException {

    final String prefix = getFilePrefix(code);

    // Delete state 0 file
    final File state0 = context.getFileStreamPath(prefix + "0");
    if (state0.exists())
      if (!state0.delete())
        throw new CommitException();

    // Delete state 1 file
    final File state1 = context.getFileStreamPath(prefix + "1");
    if (state1.exists())
      if (!state1.delete())
        throw new CommitException();
  }

  private static boolean hasStateFiles(final Context context, final EventCode code) {
    final String prefix = getFilePrefix(code);

    // Check for files
    final File state0 = context.getFileStreamPath(prefix + "0");
    final File state1 = context.getFileStreamPath(prefix + "1");
    return (state0.exists() || state1.exists());
  }

  /**
   * Returns the state digit from the marker file name, so SerAl12.1 gives 1. It returns -1 when
   * there is no marker, when listFiles gives null, or when the suffix is not a number; in that
   * last case the file is also deleted. With several markers, the newest by lastModified is kept
   * and the rest are removed, and on equal times the first listed wins.
   */
  private static int readStateIndex(final Context context, final EventCode code) {

    // Get the files for the task being tested
    final String prefix = getFilePrefix(code);
    final File folder = context.getFilesDir();
    final File[] files = folder.listFiles(new PrefixFilter(prefix));

    int state = -1;
    if ((files == null) || (files.length == 0)) {
      // No state file - return -1
      LogFacade.log(25, 413, new Object[] {code.getTag(), Integer.valueOf(0)});
      return state;
    } else {
      // Initialise current file to be the target file
      File current = null;
      if (files.length > 1) {
        // Find the last modifed and delete the rest
        LogFacade.log(25, 413, new Object[] {code.getTag(), Integer.valueOf(files.length)});
        for (final File f: files) {
          if ((current == null) || (f.lastModified() > current.lastModified())) {
            current = f;
          }
        }

        // Delete all files other than current
        for (final File f: files) {
          if (f != current)
            f.delete();
        }
      } else {
        // Found a single file
        current = files[0];
      }

      // Parse state from name
      final String name = current.getName();
      final String status = name.substring(prefix.length());
      try {
        state = Integer.parseInt(status);
      } catch (NumberFormatException e) {
        LogFacade.logError(25, e);
        current.delete();
      }

      return state;
    }
  }
}
