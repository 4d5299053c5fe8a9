/*
 * Names the two ways a retry view can be shown: as a popup or full screen.
 */
package com.bralevo.unified.login.weblogin

internal enum class RetryStyle {
    Popup, FullScreen
}
