/*
 * Holds events until a device condition has lasted long enough. Its shared state is the
 * PendingDatabase rows under primaryTaskId and a CM value for the same id, which is -1 when idle,
 * -2 while waiting for the condition, and otherwise the elapsedRealtime at which a countdown
 * began. schedule queues an event and arms the primaryTask timer, and onIntent starts the
 * countdown when shouldTrigger passes and suspends it when it fails. The secondaryTask timer runs
 * runDueTasks, which submits entries by mct against the elapsed countdown, while the primaryTask
 * timer runs processReadyTasks, which submits entries whose mt has passed whatever the condition.
 */
package com.dalrito.sdk.trigger;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dalrito.sdk.AnalyticsDatabase;
import com.dalrito.sdk.CommitException;
import com.dalrito.sdk.EventCode;
import com.dalrito.sdk.SdkSettings;
import com.dalrito.sdk.SizeLimitProvider;
import com.dalrito.sdk.TaskScheduler;
import com.dalrito.sdk.util.TraceFacade;

import java.util.Iterator;
import java.util.List;

public abstract class TimedTrigger extends TriggerReceiver {

    public TimedTrigger(
        Context context,
        TriggerListener listener,
        EventCode primaryTask,
        EventCode secondaryTask,
        EventCode pendingTask,
        SizeLimitProvider delayProvider) {
        super(context, listener, primaryTask, secondaryTask, pendingTask, delayProvider);
    }

    /**
     * Judges from a broadcast, or from null when no intent is at hand, whether the condition holds
     * now; isFirstTrigger is true while a countdown is running.
     */
    protected abstract boolean shouldTrigger(boolean isFirstTrigger, Intent intent);

    @Override
    public void onTrigger(boolean isFirstTrigger, long elapsedRealTime) throws CommitException {
        final PendingDatabase db = PendingDatabase.getInstance(this.context);

        // Return if there are no tasks queued for the primary ID
        if (!db.hasEntries(this.primaryTaskId)) {
            return;
        }

        // Return if the pending task is scheduled
        if (TaskScheduler.isScheduled(this.context, this.pendingTask)) {
            return;
        }

        // When this is not the first trigger, both timers are cancelled before the state is
        // rebuilt below.
        if (!isFirstTrigger) {
            TaskScheduler.cancel(this.context, this.primaryTask);
            TaskScheduler.cancel(this.context, this.secondaryTask);
        }

        boolean startedSuccessfully;
        if (isConditionMet()) {
            // executeEntries returns false at the first refusal, leaving the refused entry and the
            // ones after it in PM.
            startedSuccessfully = executeEntries();
        } else {
            startedSuccessfully = false;
        }

        if (!startedSuccessfully) {
            db.removeCompletion(this.primaryTaskId);

            if (isFirstTrigger) {
                // Moves every trigger time forward by the time since elapsedRealTime; e.g. 2000
                // passed in with the clock now at 5000 shifts each mt by 3000.
                final long timeDelta = SystemClock.elapsedRealtime() - elapsedRealTime;
                db.shiftTriggerTime(this.primaryTaskId, timeDelta);
            }

            if (processReadyTasks()) {
                resetAndRegister();
            }
        }
    }

    @Override
    public void onIntent(Intent intent) throws CommitException {
        final PendingDatabase db = PendingDatabase.getInstance(this.context);
        final long completionTime = db.getCompletionTime(this.primaryTaskId);

        if (completionTime == -1) {
            // If there is no active completion time for this queue, ignore
            return;
        }

        final boolean isStartTrigger;
        // -2 means waiting for the condition; any other stored value is the start time of a
        // running countdown.
        if (completionTime != -2) {
            // Is NOT 'schedule completion'
            isStartTrigger = true;
        } else {
            isStartTrigger = false;
        }

        if (shouldTrigger(isStartTrigger, intent)) {
            if (!isStartTrigger) {
                // Start count down for submission

                final long minCreated = db.getMinCreatedTime(this.primaryTaskId);
                // The smallest mct is the delay after which the first entry becomes due, so the
                // secondary timer is armed with it.
                if (minCreated == -1) {
                    // There are no pending tasks; cleanup directly
                    TaskScheduler.cancel(this.context, this.primaryTask);
                    unscheduleAll();
                } else {
                    // Schedule end of countdown
                    final long now = SystemClock.elapsedRealtime();
                    db.saveCompletionTime(this.primaryTaskId, now);
                    TaskScheduler.schedule(this.context, this.secondaryTask, minCreated);
                }
            }
        } else {
            // A running countdown whose condition fails is suspended; a waiting one stays waiting.
            if (isStartTrigger) {
                // Mark suspended
                markSuspended();
            }
        }
    }

    @Override
    public boolean handleTask(EventCode eventCode) throws CommitException {
        if (super.handleTask(eventCode)) {
            // Handled by TriggerReceiver
            return true;
        }

        if (eventCode == this.primaryTask) {
            ensureScheduled();
            return true;
        } else if (eventCode == this.secondaryTask) {
            runDueTasks();
            return true;
        } else {
            // No match and not handled by TriggerReceiver
            return false;
        }
    }

    public void schedule(EventCode eventCode, long minTime, long maxTime) throws CommitException {
        // Fast path: when the condition holds and the listener accepts at once, the event is never
        // stored and its recorded wait is 0.
        if (isConditionMet() && this.listener.submit(eventCode, true)) {
            // Successfully submitted task. Log wait time and return
            AnalyticsDatabase db = AnalyticsDatabase.getInstance(this.context);
            db.insertWaitTime(eventCode, 0L);
            return;
        }

        PendingDatabase db = PendingDatabase.getInstance(this.context);

        final long now = SystemClock.elapsedRealtime();
        final long triggerTime = now + minTime;
        final long minCreated = db.getMinTriggerTime(this.primaryTaskId);

        // A nonzero minFreeBytes stores 0 in mct in place of maxTime; the same setting makes
        // register() schedule the pending task instead of a receiver.
        final long storedMaxTime =
            ((Integer) SdkSettings.getActive().minFreeBytes.get()).intValue() != 0 ? 0L : maxTime;
        // The stored values are mt = now + minTime, mct = storedMaxTime and mtd = minTime; for
        // example, now 10000 and minTime 5000 give mt 15000.
        db.insertEntry(this.primaryTaskId, eventCode, triggerTime, storedMaxTime, minTime);

        // An empty queue arms the primary timer and enters the waiting state. Otherwise the timer
        // moves only when the new mt is earlier, e.g. 15000 against an earliest of 20000.
        if (minCreated == -1) {
            // This is the only outstanding task
            TaskScheduler.schedule(this.context, this.primaryTask, minTime);
            resetAndRegister();
        } else if (triggerTime < minCreated) {
            // The new task is due before the earliest queued one; re-schedule
            TaskScheduler.schedule(this.context, this.primaryTask, minTime);
        }
    }

    private void runDueTasks() throws CommitException {
        final PendingDatabase database = PendingDatabase.getInstance(this.context);
        final long completionTime = database.getCompletionTime(this.primaryTaskId);
        if ((completionTime == -2) || (completionTime == -1)) {
            // ID is suspended/idle
            return;
        }

        final AnalyticsDatabase analyticsDatabase = AnalyticsDatabase.getInstance(this.context);
        // This is the countdown length so far; a start of 1000 with the clock at 4000 gives 3000,
        // which is the cutoff passed for mct.
        final long timePassed = SystemClock.elapsedRealtime() - completionTime;
        final List dueTasks = database.getEntriesByCreatedTime(this.primaryTaskId, timePassed);

        for (Iterator iterator = dueTasks.iterator(); iterator.hasNext();) {
            final PendingEntry entry = (PendingEntry) iterator.next();
            final EventCode eventCode = entry.getEventCode();
            TraceFacade.log(getTriggerType(), 7, eventCode.getTag());

            // A refusal suspends the countdown and leaves this entry and the later ones queued;
            // entries already accepted stay removed.
            if (this.listener.submit(eventCode, true)) {
                analyticsDatabase.insertWaitTime(eventCode, entry.getWaitTime());
                database.removeEntry(entry);
            } else {
                // Failed to schedule due task; suspend
                markSuspended();
                return;
            }
        }

        final long firstCreated = database.getMinCreatedTime(this.primaryTaskId);
        if (firstCreated == -1) {
            // No pending entries
            unscheduleAll();
            TaskScheduler.cancel(this.context, this.primaryTask);
        } else {
            // Compute the millisecond interval until the next start trigger and schedule it
            final long delta = firstCreated - timePassed;
            // Continuing the example, a remaining mct of 5000 rearms the secondary timer in 5000 -
            // 3000 = 2000 ms.
            final long delayMS = delta;
            TaskScheduler.schedule(this.context, this.secondaryTask, delayMS);
        }
    }

    private void ensureScheduled() throws CommitException {
        // No entries are left after the ready ones are submitted, so the receiver, the completion
        // value and the countdown timer are all dropped.
        if (!processReadyTasks()) {
            unscheduleAll();
            TaskScheduler.cancel(this.context, this.secondaryTask);
        }
    }

    private boolean processReadyTasks() throws CommitException {
        final PendingDatabase db = PendingDatabase.getInstance(this.context);
        final AnalyticsDatabase adb = AnalyticsDatabase.getInstance(this.context);

        // Each ready entry logs its wait time, is submitted with false and is then removed; the
        // result of submit is not consulted.
        final List readyTasks = db.getEntriesByTriggerTime(this.primaryTaskId, SystemClock.elapsedRealtime());
        for (final Iterator iterator = readyTasks.iterator(); iterator.hasNext();) {
            final PendingEntry entry = (PendingEntry) iterator.next();
            final EventCode eventCode = entry.getEventCode();

            TraceFacade.log(getTriggerType(), 8, eventCode.getTag());

            adb.insertWaitTime(eventCode, entry.getWaitTime());
            this.listener.submit(eventCode, false);

            // Remove task from storage since it has been submitted
            db.removeEntry(entry);
        }

        final long minTriggerTime = db.getMinTriggerTime(this.primaryTaskId);
        // Returns true while entries remain, after arming the primary timer for the earliest mt
        // unless one is already set.
        if (minTriggerTime != -1) {
            if (!TaskScheduler.isScheduled(this.context, this.primaryTask)) {
                final long diff = minTriggerTime - SystemClock.elapsedRealtime();
                final long delayMS = diff;
                TaskScheduler.schedule(this.context, this.primaryTask, delayMS);
            }

            return true;
        } else {
            return false;
        }
    }

    private void markSuspended() throws CommitException {
        // -2 is the waiting marker that onIntent reads as not started and that runDueTasks skips.
        PendingDatabase.getInstance(this.context).saveCompletionTime(this.primaryTaskId, -2);
        TaskScheduler.cancel(this.context, this.secondaryTask);
    }

    private boolean executeEntries() throws CommitException {
        final PendingDatabase db = PendingDatabase.getInstance(this.context);
        final AnalyticsDatabase adb = AnalyticsDatabase.getInstance(this.context);

        // Clears the completion value before submitting, so this id is idle while its entries are
        // handed over.
        db.removeCompletion(this.primaryTaskId);

        final List entries = db.getEntries(this.primaryTaskId);
        for (final Iterator iterator = entries.iterator(); iterator.hasNext();) {
            final PendingEntry entry = (PendingEntry) iterator.next();
            final EventCode eventCode = entry.getEventCode();
            TraceFacade.log(getTriggerType(), 9, ((PendingEntry) entry).getEventCode().getTag());

            if (this.listener.submit(eventCode, true)) {
                adb.insertWaitTime(eventCode, entry.getWaitTime());
                db.removeEntry(entry);
            } else {
                return false;
            }
        }

        return true;
    }

    private void resetAndRegister() throws CommitException {
        final PendingDatabase db = PendingDatabase.getInstance(this.context);
        // Enters the waiting state and listens for the condition, so the next passing
        // shouldTrigger starts a countdown.
        db.saveCompletionTime(this.primaryTaskId, -2);
        register();
    }

    private void unscheduleAll() throws CommitException {
        // Returns this id to idle: no receiver, no pending task and no completion value.
        unregister();
        PendingDatabase.getInstance(this.context).removeCompletion(this.primaryTaskId);
    }

}
