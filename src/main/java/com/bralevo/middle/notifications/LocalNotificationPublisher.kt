/*
 * Receives the alarm broadcasts set by LocalNotificationManagerImpl, as well as the boot-completed
 * broadcast. A boot is passed on to the Application through LocalNotificationsAppInterface so it
 * can reschedule alarms. An alarm is acted on only while the app is backgrounded. Its notification
 * is shown when the current time is inside its time window. Otherwise the alarm is set again for
 * the next window start, with the same request code and extras.
 */
package com.bralevo.middle.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LocalNotificationPublisher : BroadcastReceiver() {

	/**
	 * These keys must match the extras that LocalNotificationManagerImpl.getIntent writes.
	 */
	companion object {
		val LOCAL_NOTIFICATION = "notification_extra"
		val LOCAL_NOTIFICATION_ID = "notification_id"
		val LOCAL_NOTIFICATION_TIME_RANGE_FORMAT = "notification_time_range_format"
		val LOCAL_NOTIFICATION_TIME_START = "notification_time_start"
		val LOCAL_NOTIFICATION_TIME_END = "notification_time_end"
	}

	override fun onReceive(context: Context?, intent: Intent?) {

		// If the Application does not implement the interface, the app counts as backgrounded and
		// the reboot hand-off does nothing.
		val lnai: LocalNotificationsAppInterface? = context?.applicationContext as? LocalNotificationsAppInterface
		val appIsBackgrounded = lnai?.isAppBackgrounded() ?: true
		println("LocalNotificationPublisher: appIsBackgrounded: $appIsBackgrounded")

		// The boot broadcast is handled whatever the foreground state.
		if (BOOT_COMPLETED_ACTION == intent?.action) {
			processReboot(lnai)
		} else if (appIsBackgrounded) {
			processNotification(context, intent)
		}
	}

	private fun processReboot(app: LocalNotificationsAppInterface?) {
		app?.onDeviceReboot()
	}

	private fun processNotification(context: Context?, intent: Intent?) {
		println("On Receive Notification:" + intent?.action)
		val notification = intent?.extras?.getParcelable<Notification>(LOCAL_NOTIFICATION)
		// Bundle.getInt gives 0 when the extra is missing, so 0 acts as the fallback id
		// throughout.
		val notificationId = intent?.extras?.getInt(LOCAL_NOTIFICATION_ID)
		val timeRangeFormat = intent?.extras?.getString(LOCAL_NOTIFICATION_TIME_RANGE_FORMAT)
		val timeRangeStart = intent?.extras?.getString(LOCAL_NOTIFICATION_TIME_START)
		val timeRangeEnd = intent?.extras?.getString(LOCAL_NOTIFICATION_TIME_END)

		val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
		notificationManager?.cancel(notificationId ?: 0)

		val canShowNotification = canShowNotification(timeRangeFormat, timeRangeStart, timeRangeEnd)
		if (canShowNotification) {
			notification?.let {
				notificationManager?.notify(notificationId ?: 0, notification)
			}
		} else {
			// The re-armed alarm reuses notificationId as its request code and targets the same
			// receiver. It therefore matches the PendingIntent the manager rebuilds, and the
			// manager's cancelAll still cancels it.
			val calendarTime = getRescheduledCalendarTime(timeRangeFormat, timeRangeStart)

			val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
			alarmManager?.set(
				AlarmManager.RTC_WAKEUP, calendarTime, PendingIntent.getBroadcast(
					context?.applicationContext,
					notificationId ?: 0,
					getIntent(context, notificationId, notification, timeRangeFormat, timeRangeStart, timeRangeEnd),
					PendingIntent.FLAG_UPDATE_CURRENT
				)
			)
		}
	}

	/**
	 * Carries every extra forward, so the re-armed broadcast goes through the same window check
	 * when it fires.
	 */
	private fun getIntent(
		context: Context?,
		notificationId: Int?,
		notification: Notification?,
		timeRangeFormat: String?,
		timeRangeStart: String?,
		timeRangeEnd: String?
	): Intent {
		val notificationIntent =
			Intent(context?.applicationContext, LocalNotificationPublisher::class.java)
		notificationIntent.putExtra(LOCAL_NOTIFICATION, notification)
		notificationIntent.putExtra(LOCAL_NOTIFICATION_ID, notificationId ?: 0)
		notificationIntent.putExtra(LOCAL_NOTIFICATION_TIME_RANGE_FORMAT, timeRangeFormat)
		notificationIntent.putExtra(LOCAL_NOTIFICATION_TIME_START, timeRangeStart)
		notificationIntent.putExtra(LOCAL_NOTIFICATION_TIME_END, timeRangeEnd)
		return notificationIntent
	}

	/**
	 * Scenario: Notification was received outside of its time range.
	 * So we reschedule it for the next timeRangeStart: today, or tomorrow if it has already passed.
	 */
	private fun getRescheduledCalendarTime(timeRangeFormat: String?, timeStart: String?): Long {
		val now = Calendar.getInstance()
		val timeStartCalendarInstance = Calendar.getInstance()

		val sdf = SimpleDateFormat(timeRangeFormat, Locale.getDefault())
		val parsedDate = sdf.parse(timeStart)
		timeStartCalendarInstance.timeInMillis = parsedDate.time
		// A time-only pattern parses to 1 January 1970, so the year and day of year are moved to
		// today while the parsed hour and minute are kept.
		timeStartCalendarInstance.set(Calendar.YEAR, now[Calendar.YEAR])
		timeStartCalendarInstance.set(Calendar.DAY_OF_YEAR, now[Calendar.DAY_OF_YEAR])

		// Example: start "09:00" with the time now 23:00 gives tomorrow at 09:00. With the time
		// now 07:00 it gives today at 09:00.
		if (now.after(timeStartCalendarInstance)) {
			timeStartCalendarInstance.add(Calendar.DAY_OF_YEAR, 1)
		}

		return timeStartCalendarInstance.timeInMillis
	}

	/**
	 * When the format, start or end is missing there is no window, and the notification is always
	 * shown. Each bound is parsed like the reschedule time and moved onto today.
	 */
	private fun canShowNotification(
		timeRangeFormat: String?,
		timeStart: String?,
		timeEnd: String?
	): Boolean {
		if (timeRangeFormat == null || timeStart == null || timeEnd == null) return true

		val now = Calendar.getInstance()
		val timeStartCalendarInstance = Calendar.getInstance()

		var sdf = SimpleDateFormat(timeRangeFormat, Locale.getDefault())
		val parsedTimeStart = sdf.parse(timeStart)
		timeStartCalendarInstance.timeInMillis = parsedTimeStart.time
		timeStartCalendarInstance.set(Calendar.YEAR, now[Calendar.YEAR])
		timeStartCalendarInstance.set(Calendar.DAY_OF_YEAR, now[Calendar.DAY_OF_YEAR])

		val timeEndCalendarInstance = Calendar.getInstance()
		sdf = SimpleDateFormat(timeRangeFormat, Locale.getDefault())
		val parsedTimeEnd = sdf.parse(timeEnd)
		timeEndCalendarInstance.timeInMillis = parsedTimeEnd.time
		timeEndCalendarInstance.set(Calendar.YEAR, now[Calendar.YEAR])
		timeEndCalendarInstance.set(Calendar.DAY_OF_YEAR, now[Calendar.DAY_OF_YEAR])

		// A start later than the end means the window crosses midnight. Example: 22:00 to 06:00
		// becomes yesterday 22:00 to today 06:00 before today's end, else today 22:00 to tomorrow 06:00.
		if (timeStartCalendarInstance.after(timeEndCalendarInstance)) {
			if (now.before(timeEndCalendarInstance)) {
				timeStartCalendarInstance.add(Calendar.DAY_OF_YEAR, -1)
			} else {
				timeEndCalendarInstance.add(Calendar.DAY_OF_YEAR, 1)
			}
		}

		// Both comparisons are strict. For a window from 09:00 to 21:00, a check at 08:30 or at
		// exactly 21:00 returns false and leads to a reschedule.
		return now.before(timeEndCalendarInstance) && now.after(timeStartCalendarInstance)
	}

}

/**
 * The action string Android uses for the boot-completed broadcast, compared with the incoming
 * intent's action.
 */
const val BOOT_COMPLETED_ACTION = "android.intent.action.BOOT_COMPLETED"
