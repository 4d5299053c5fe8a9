/*
 * Implemented by the Application so the publisher can check the foreground state and pass on
 * reboots.
 */
package com.bralevo.middle.notifications

interface LocalNotificationsAppInterface {

	fun isAppBackgrounded(): Boolean
	fun onDeviceReboot()

}
