/*
 * Schedules the app's local notifications as alarms while the app is in the background and cancels
 * them when it returns to the foreground. The settings come from the repository's live config when
 * it has loaded; otherwise they come from a Gson JSON copy that saveConfig stores in
 * SharedPreferences, and after a reboot only that copy is used. Each alarm sends a broadcast to
 * LocalNotificationPublisher carrying a prebuilt Notification and the time-range extras. Each
 * scheduled id is also added to a string set in the same preferences, so cancelAll can rebuild the
 * matching PendingIntents later.
 */
package com.bralevo.middle.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Parcelable

import androidx.core.app.NotificationCompat

import com.google.gson.Gson
import com.bralevo.middle.R
import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.config.LocalNotification
import com.bralevo.middle.model.config.LocalNotificationsConfig
import com.bralevo.middle.model.config.NotificationType
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashSet
import java.util.Locale

class LocalNotificationManagerImpl (val context: Context, val repository: Repository) : INotificationManager{

	/**
	 * Used by cancelAll. scheduleNotification looks up its own AlarmManager instead.
	 */
	private val mAlarmManager: AlarmManager

	private val mNotificationManager: NotificationManager

	/**
	 * Holds both the saved config JSON (CONFIG_KEY) and the set of scheduled ids
	 * (SCHEDULED_IDS_KEY).
	 */
	private val mPrefs: SharedPreferences

	companion object {
		const val PREFS_NAME = "local_notification_manager_prefs"
		const val SCHEDULED_IDS_KEY = "local_notification_manager_scheduled_ids"
		const val CONFIG_KEY = "local_notification_manager_config"
	}


	/**
	 * Read once from resources. It names the channel created in init and is passed to the builder
	 * on Android O and later.
	 */
	private val channelId: String

	/**
	 * Creating the channel is wrapped so that a failure is only logged and construction still
	 * completes.
	 */
	init {

		mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

		channelId = context.getString(R.string.notification_channel_id)

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				val name = context.getString(R.string.notification_channel_name)
				val description = context.getString(R.string.notification_channel_description)
				val importance = NotificationManager.IMPORTANCE_DEFAULT
				val channel = NotificationChannel(channelId, name, importance)
				channel.description = description
				this.mNotificationManager.createNotificationChannel(channel)
			}

		} catch (ex: Throwable) {
			Logger.e(ex.localizedMessage)
		}
	}

	/**
	 * Removes every recorded alarm, so no local notification is pending while the app is in use.
	 */
	override fun onAppForegrounded() {
		cancelAll()
	}

	/**
	 * Prefers the repository's live config. If that has not loaded or has no local notifications,
	 * it uses the last JSON stored by saveConfig.
	 */
	override fun onAppBackgrounded() {
		if (repository.isConfigInitialized && repository.configs.localNotifications != null) {
			scheduleNotifications()
		} else {
			scheduleNotificationsFromPreferences()
		}
	}


	/**
	 * AlarmManager alarms do not survive a reboot, so they are rebuilt from the stored config. The
	 * repository may not be loaded at this point.
	 */
	override fun onDeviceReboot() {
		println("LocalNotificationManagerImpl onDeviceReboot")
		scheduleNotificationsFromPreferences()
	}

	/**
	 * When the live config has no local notifications, nothing is written and the previously
	 * stored JSON is kept.
	 */
	override fun saveConfig() {
		repository.configs.localNotifications?.let {
			mPrefs.edit().putString(CONFIG_KEY, Gson().toJson(it)).apply()
		}
	}

	private fun scheduleNotificationsFromPreferences() {
		// A missing entry parses as an empty object, so nothing is scheduled if saveConfig never
		// ran.
		val config = Gson().fromJson(mPrefs.getString(CONFIG_KEY, "{}"), LocalNotificationsConfig::class.java)
		println("Saved Config: $config")
		config?.localNotifications?.forEach { notification ->
			scheduleNotification(notification, config.timeRangeFormat, config.dateFormat, config.androidSmallIconColor)
		}
	}

	private fun scheduleNotifications() {
		val localNotificationsConfig = repository.configs.localNotifications
		localNotificationsConfig?.localNotifications?.forEach { notification ->
			scheduleNotification(notification, localNotificationsConfig.timeRangeFormat, localNotificationsConfig.dateFormat, localNotificationsConfig.androidSmallIconColor)
		}
	}

	/**
	 * EXACT_TIME parses the trigger value with the config's date format. Any other type reads the
	 * trigger value as a number of hours from now, so "3" at 10:00 fires at 13:00. A bad format, a
	 * null trigger or a non-numeric value throws, and the catch block then drops that notification
	 * without recording its id.
	 */
	private fun scheduleNotification(
		localNotification: LocalNotification,
		timeRangeFormat: String?,
		configDateFormat: String?,
		androidSmallIconColor: String?
	) {
		try {
			val calendar = Calendar.getInstance()
			calendar.timeInMillis = System.currentTimeMillis()

			if (NotificationType.EXACT_TIME == localNotification.type) {
				val sdf = SimpleDateFormat(configDateFormat, Locale.getDefault())
				val parsedDate = sdf.parse(localNotification.trigger?.value)
				calendar.timeInMillis = parsedDate.time
				println("timeInMillis for exact Date: ${calendar.timeInMillis}")
			} else {
				calendar.add(Calendar.HOUR_OF_DAY, localNotification.trigger?.value!!.toInt())
			}

			// A time that has already passed is skipped, so an EXACT_TIME date in the past is
			// never scheduled.
			if (Calendar.getInstance().after(calendar)) {
				println("Skip notification as it is in the past already: ${localNotification.id}")
				return
			}

			// The Notification is built now, so its I18N texts are resolved at scheduling time,
			// not when it fires.
			val androidNotification = buildAndroidNotification(localNotification, androidSmallIconColor)

			val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
			alarmManager?.set(
				AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
				getIntent(
					id = localNotification.id,
					notification = androidNotification,
					timeRangeFormat = timeRangeFormat,
					localNotification = localNotification
				)
			)

			// The id is recorded only after the alarm is set, so cancelAll knows about exactly the
			// alarms that were placed.
			saveScheduledNotificationId(localNotification.id)

		} catch (e: Exception) {
			println("Exception while scheduling notification")
		}

	}

	/**
	 * getIntent with only an id rebuilds a PendingIntent with the same component and request code.
	 * AlarmManager matches alarms on these and ignores extras, so this cancels the stored alarm.
	 */
	private fun cancelAll() {
		// copy: the set returned by SharedPreferences must not be modified in place
		val ids = mPrefs.getStringSet(SCHEDULED_IDS_KEY, LinkedHashSet())?.let { LinkedHashSet(it) }
		ids?.forEach { notificationId ->
			mAlarmManager.cancel(getIntent(notificationId))
		}
		// After cancelling, an empty set is written back, so the next background transition starts
		// from no ids.
		ids?.clear()
		mPrefs.edit().putStringSet(SCHEDULED_IDS_KEY, ids).apply()
	}

	private fun saveScheduledNotificationId(notificationId: String) {
		// copy: the set returned by SharedPreferences must not be modified in place
		val ids = mPrefs.getStringSet(
			SCHEDULED_IDS_KEY,
			LinkedHashSet<String>()
		)?.let { LinkedHashSet(it) }
		// Adding an id that is already present leaves the set unchanged.
		ids?.add(notificationId)

		mPrefs.edit().putStringSet(SCHEDULED_IDS_KEY, ids).apply()
	}

	/**
	 * The request code is id.hashCode(), used the same way for scheduling and for cancelling.
	 * FLAG_UPDATE_CURRENT lets a later schedule for the same id replace the extras of the existing
	 * PendingIntent.
	 */
	private fun getIntent(
		id: String,
		notification: Parcelable? = null,
		timeRangeFormat: String? = null,
		localNotification: LocalNotification? = null
	): PendingIntent {
		val notificationIntent = Intent(context.applicationContext, LocalNotificationPublisher::class.java)
		notificationIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION, notification)
		notificationIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_ID, id.hashCode())

		// Time-range extras are added only when scheduling. A notification without a timeRange
		// gets null start and end values, which the publisher treats as no window.
		localNotification?.let {
			notificationIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_TIME_RANGE_FORMAT, timeRangeFormat)
			notificationIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_TIME_START, localNotification.timeRange?.timeStart)
			notificationIntent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_TIME_END, localNotification.timeRange?.timeEnd)
		}

		return PendingIntent.getBroadcast(
			context.applicationContext,
			id.hashCode(),
			notificationIntent,
			PendingIntent.FLAG_UPDATE_CURRENT)
	}

	/**
	 * An actionData without "://" is appended to the app's own scheme, so "offers" becomes
	 * "<scheme>://offers". A value that contains "://" is used as it is, and null leaves the bare
	 * "<scheme>://". The title falls back to the description when no title is set.
	 */
	private fun buildAndroidNotification(localNotification: LocalNotification, androidSmallIconColor: String?): Notification {

		val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.notification_icon)
		val intent = Intent(Intent.ACTION_VIEW)
		var deeplinkIntentAction = context.getString(R.string.deep_linking_scheme) + "://"
		if (localNotification.actionData != null) {
			//simple check if action string does not have any protocol set in - we consider it deep-link and append scheme
			deeplinkIntentAction = if (!localNotification.actionData!!.contains("://")) deeplinkIntentAction + localNotification.actionData else localNotification.actionData!!
		}
		println("Action: $deeplinkIntentAction")
		intent.data = Uri.parse(deeplinkIntentAction)

		intent.putExtra(LocalNotificationPublisher.LOCAL_NOTIFICATION_ID, localNotification.id)
		intent.putExtra("isExternalDeepLinkSource", false)

		// The channel-aware builder is used only where channels exist (Android O and later).
		val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationCompat.Builder(context, channelId)
		} else
			NotificationCompat.Builder(context)

		builder
			.setSmallIcon(R.drawable.status_bar_icon)
			.setLargeIcon(largeIcon)
			.setContentTitle(localNotification.title?.let { I18N.get(it) } ?: localNotification.description?.let { I18N.get(it) })
			.setContentText(localNotification.description?.let { I18N.get(it) } ?: "")
			.setStyle(NotificationCompat.BigTextStyle().bigText(localNotification.description?.let { I18N.get(it) }))
			.setPriority(NotificationCompat.PRIORITY_DEFAULT)
			.setContentIntent(PendingIntent.getActivity(context, localNotification.id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT))
			.setAutoCancel(true)

		// A null or unparseable colour string throws here, and the notification is then built
		// without an accent colour.
		try {
			builder.color = Color.parseColor(androidSmallIconColor)
		}catch (e: Exception){
			println("android_small_icon_color is not set in configs")
		}

		return builder.build()
	}

}
