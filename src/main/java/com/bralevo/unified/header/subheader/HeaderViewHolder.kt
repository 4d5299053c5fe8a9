package com.bralevo.unified.header.subheader

import android.view.View
import android.view.ViewParent
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.features.chat.ChatType
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.localization.I18N
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

abstract class HeaderViewHolder(val headerView: View) {
    protected var style: Style? = null
    abstract fun setUserState(viewParent: ViewParent, middleLayer: MiddleLayer)
    abstract fun setInitialState()
    abstract fun hideSeparator()

    protected fun getFormattedLastLoginDate(middleLayer: MiddleLayer, loginDate: String?, isBiLine: Boolean): String? {
        if (middleLayer.repository.configs.licenseeSettings.isLastLoginHeaderTimeEnabled.not())
            return null

        if (loginDate?.isBlank() != false)
            return null
        return try {
            val licenseeConfig = middleLayer.repository.licenseeEnvironmentConfig

            val regulationType = middleLayer.repository.regulationConfig.type

            val loginDateFormat = licenseeConfig.lastLoginResponseTimeFormat
            val timeZone = licenseeConfig.lastLoginResponseTimeZone

            val sdf = SimpleDateFormat(loginDateFormat, Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone(timeZone)

            sdf.parse(loginDate)?.let { date ->
                val format = SimpleDateFormat(regulationType.getDateTimeFormat(), Locale.getDefault())
                I18N["LOBBY_TEXT_LAST_LOGIN"] + (if (isBiLine) "\n" else " ") + format.format(date)
            }

        } catch (exception: Exception) {
            null
        }
    }

    protected fun applyChatStyle(middleLayer: MiddleLayer, chatView: ChatImageView, chatParent: Style?) {
        if (middleLayer.repository.configs.licenseeSettings.chatType == ChatType.NONE) {
            chatView.visibility = View.GONE
        } else {
            chatView.visibility = View.VISIBLE
            val style = chatParent?.getContentStyle(CHAT_VIEW)
            chatView.applyStyle(style)
        }
    }

    open fun applyStyle(viewParent: ViewParent, style: Style) {
        this.style = style
    }
    companion object {
        const val USERNAME = "label:username"
        const val LAST_LOGIN = "label:last_login"
        const val BALANCE = "button:balance"
        const val LOGIN_BUTTON = "button:login_button"
        const val REGISTER_BUTTON = "button:register_button"
        const val REGISTER_LABEL = "label:register_label"
        const val DEPOSIT_BUTTON = "button:deposit_button"
        const val CHAT_VIEW = "chat_header_view:chat_view"
        const val SEARCH_BUTTON = "button:search_button"
        const val SEARCH_FIELD = "textfield:field"
        const val SEPARATOR_ID = "separator:separator_"
        const val COIN_ICON = "imageview:coin_icon"
    }

}
