package com.bralevo.middle.windowsession

import android.os.Parcel
import android.os.Parcelable

import com.bralevo.unified.commons.dialogs.BonusNotificationDialogType
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification

/**
 *     This is notification model class which is used (and its fields used) when showing BonusDialog.
 */
class BonusNotification : WindowSessionNotification {
    /**
     * Bonus request id value
     */
    var bonusRequestId: Int = 3
        private set
    /**
     * Flags whether Confirmation message should be shown
     * @return true if Confirmation message should be shown
     */
    var isNeedConfirmation: Boolean = false
        private set
    /**
     * Bonus notification message
     *
     * @return bonus notification message
     */
    val message: String?
    @get:JvmName("hasGames")
    var hasGames: Boolean = false
    /**
     * Bonus notification params
     * @return a list of params
     */
    val params: List<String>?
        get() = field

    /**
     * These defaults stay in place unless checkParams picks the session-recently-ended case; they
     * are not written to the parcel, so a rebuilt instance recomputes them from params.
     */
    private var positiveButtonTitleKey: String? = "LOBBY_POPUP_ACCEPT"
    private var negativeButtonTitleKey: String? = "LOBBY_POPUP_DECLINE"

    /**
     * Returns type of bonus notification dialog
     * @return type of bonus notification dialog
     */
    val bonusNotificationDialogType: BonusNotificationDialogType
        get() = if (isDialogSessionLossProximity(params)) {
            BonusNotificationDialogType.GAMBLING_SESSION_LOSS_PROXIMITY
        } else {
            BonusNotificationDialogType.DEFAULT
        }

    /**
     *
     * @param dialogId - unique dialog id
     * @param isNeedConfirmation - flags whether Confirmation message should be shown to a user
     * @param message - the extended description of bonus details
     * @param manualClose - flags whether a bonus dialog should autoClose after accepting/declining
     * @param params - parameters which are sent from backend
     */
    constructor(dialogId: String?, isNeedConfirmation: Boolean, message: String?, manualClose: Boolean, params: List<String>?) : super(dialogId, manualClose) {
        this.message = message
        this.isNeedConfirmation = isNeedConfirmation
        this.params = params
        checkParams()
    }

    constructor(dialogId: String?, isNeedConfirmation: Boolean, message: String?, params: List<String>?) : this(dialogId, isNeedConfirmation, message, false, params)

    /**
     * The read order here must match writeToParcel field for field (confirmation flag, message,
     * hasGames, params size, then each param), because Parcel data carries no field names.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        isNeedConfirmation = parcel.readInt() == 1
        message = parcel.readString()
        hasGames = parcel.readInt() == 1
        val paramsSize = parcel.readInt()
        val paramsList = ArrayList<String>()
        params = paramsList
        for (i in 0 until paramsSize) {
            val param = parcel.readString()
            // A null string read back from the parcel becomes an empty string, so a rebuilt params
            // list never holds nulls.
            paramsList.add(param ?: "")
        }
        checkParams()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(if (isNeedConfirmation) 1 else 0)
        dest.writeString(message)
        dest.writeInt(if (hasGames) 1 else 0)
        // A null list and an empty list are both written as size 0, so after a parcel round trip
        // params is always a non-null list, possibly empty.
        if (params == null || params!!.isEmpty()) {
            dest.writeInt(0)
        } else {
            val paramsSize = params!!.size
            dest.writeInt(paramsSize)
            for (i in 0 until paramsSize) {
                dest.writeString(params!![i])
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The branches are checked in order and only the first match applies; the
     * session-recently-ended case also forces confirmation and swaps the button keys, while the
     * limit cases only set autoclose and the request id.
     */
    private fun checkParams() {
        when {
            isDialogGamblingSessionRecentlyEnded(params) -> {
                isNeedConfirmation = true
                isManualClose = false
                positiveButtonTitleKey = "LOBBY_RESPONSIBLE_GAMBLING_BUTTON_CONTINUE"
                negativeButtonTitleKey = "LOBBY_RESPONSIBLE_GAMBLING_BUTTON_LEAVE"
                bonusRequestId = 46
            }
            isDialogSessionLossLimit(params) -> {
                isManualClose = false
                bonusRequestId = 34
            }
            isDialogSessionDurationLimit(params) -> {
                isManualClose = false
                bonusRequestId = 32
            }
        }
    }

    /**
     * @return whether we able to show window session dialog in game busy state
     */
    fun canShowInGameBusyState(): Boolean {
        // Only the session-recently-ended and loss-proximity dialogs may be shown while a game is
        // busy.
        return isDialogGamblingSessionRecentlyEnded(params) || isDialogSessionLossProximity(params)
    }

    private fun isDialogGamblingSessionRecentlyEnded(params: List<String>?): Boolean {
        return findMessageIdFromParams(params, GAMBLING_SESSION_RECENTLY_ENDED)
    }

    private fun isDialogSessionLossProximity(params: List<String>?): Boolean {
        return findMessageIdFromParams(params, GAMBLING_SESSION_LOSS_PROXIMITY)
    }

    private fun isDialogSessionLossLimit(params: List<String>?): Boolean {
        return findMessageIdFromParams(params, GAMBLING_SESSION_LOSS_LIMIT)
    }

    private fun isDialogSessionDurationLimit(params: List<String>?): Boolean {
        return findMessageIdFromParams(params, GAMBLING_SESSION_DURATION_LIMIT)
    }


    /**
     * Looks for the message id in the entry right after either "messageId" or "customDialogID".
     * For example, ["messageId", "rg_gambling_session_loss_limit"] matches the loss-limit id,
     * while a list that ends with "messageId" matches nothing. Only the first occurrence of each
     * key is checked.
     */
    private fun findMessageIdFromParams(params: List<String>?, messageId: String): Boolean {
        if (params != null) {
            val indexMessageID = params.indexOf(MESSAGE_ID_KEY)
            val indexCustomDialogID = params.indexOf(CUSTOM_DIALOG_ID_KEY)
            if (indexMessageID >= 0 && params.size > indexMessageID + 1 && messageId == params[indexMessageID + 1]) {
                return true
            }
            return indexCustomDialogID >= 0 && params.size > indexCustomDialogID + 1 && messageId == params[indexCustomDialogID + 1]
        }
        return false
    }

    @Suppress("unused")
    fun getPositiveButtonTitle(): String? {
        return I18N.get(positiveButtonTitleKey)
    }

    @Suppress("unused")
    fun getNegativeButtonTitle(): String? {
        return I18N.get(negativeButtonTitleKey)
    }

    companion object {

        private const val GAMBLING_SESSION_RECENTLY_ENDED = "gambling_session_recently_ended"
        private const val GAMBLING_SESSION_LOSS_PROXIMITY = "rg_gambling_session_loss_proximity"
        private const val GAMBLING_SESSION_LOSS_LIMIT = "rg_gambling_session_loss_limit"
        private const val GAMBLING_SESSION_DURATION_LIMIT = "rg_gambling_session_duration_limit"

        private const val CUSTOM_DIALOG_ID_KEY = "customDialogID"
        private const val MESSAGE_ID_KEY = "messageId"

        @JvmField
        val CREATOR: Parcelable.Creator<BonusNotification> = object : Parcelable.Creator<BonusNotification> {
            override fun createFromParcel(source: Parcel): BonusNotification {
                return BonusNotification(source)
            }

            override fun newArray(size: Int): Array<BonusNotification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
