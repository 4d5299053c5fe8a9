package com.bralevo.middle.notifications

/**
 * Lifecycle hooks that cancel or schedule local notifications; saveConfig persists config so
 * scheduling works without a loaded repository.
 */
interface INotificationManager {

    public fun onAppForegrounded()
    public fun onAppBackgrounded()
    public fun saveConfig()

    /**
     * Called when device reboot is received from receiver
     */
    public fun onDeviceReboot()

}
