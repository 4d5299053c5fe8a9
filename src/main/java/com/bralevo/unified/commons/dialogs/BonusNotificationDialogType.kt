/*
 * Two kinds of bonus notification dialog, DEFAULT with ordinal 0.
 */
package com.bralevo.unified.commons.dialogs

enum class BonusNotificationDialogType{
    DEFAULT,
    GAMBLING_SESSION_LOSS_PROXIMITY
}
