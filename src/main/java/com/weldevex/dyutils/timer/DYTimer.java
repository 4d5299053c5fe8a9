/*
 * Runs one TimerTask on a named java.util.Timer, once or at a fixed rate, with intervals given in
 * seconds.
 */
package com.weldevex.dyutils.timer;

import java.util.Timer;
import java.util.TimerTask;

// Timer that we can reuse (specify interval and stop when needed)
public class DYTimer {
  Timer mTimer;
  TimerTask mTimerTask;
  int mMsgInterval;

  public int getTimerInterval()
  {
    return  mMsgInterval;
  }

  public DYTimer(String timerName, TimerTask timerTask) {
    mTimer = new Timer(timerName);
    mTimerTask = timerTask;
  }

  public void startFixRateTimer(int interval) {
    mMsgInterval = interval;
    // Seconds become milliseconds, so interval 5 first runs after 5000 ms, then every 5000 ms.
    mTimer.scheduleAtFixedRate(mTimerTask, interval * 1000, interval * 1000);
  }

  public void startOneTimeWithDelay(int interval) {
    mMsgInterval = interval;
    mTimer.schedule(mTimerTask, interval * 1000);
  }

  public void cancelTimerTask() {
    if(mTimerTask != null) mTimerTask.cancel();
  }

  public void cancelTimer() {
    cancelTimerTask();
    mTimer.cancel();
  }

  public DYTimer setTimerTask(TimerTask timerTask) {
    // A TimerTask can be scheduled only once, so the old one is cancelled and a fresh one is
    // needed for the next start.
    cancelTimerTask();
    mTimerTask = timerTask;
    return this;
  }
}
