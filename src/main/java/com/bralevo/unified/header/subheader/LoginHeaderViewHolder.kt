package com.bralevo.unified.header.subheader

import android.content.Context
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.StyleHelper

class LoginHeaderViewHolder(headerView: View) : HeaderViewHolder(headerView), ChatStateView, UserStateView {
    private val userNameView: TextView
    private val userLastLoginView: TextView
    private val loggedInLayout: LinearLayout
    private val balance: AppCompatButton
    private val loginButton: AppCompatButton
    private val depositButton: AppCompatButton
    private val joinNowButton: AppCompatButton
    private val separator: View
    private val chatView: ChatImageView
    private val loggedInControls: LinearLayout
    private val loggedOutControls: LinearLayout
    private val coinIcon: ImageView
    private val context: Context
    private val middleLayer: MiddleLayer

    override fun setUserState(viewParent: ViewParent, middleLayer: MiddleLayer) {
        val userService = middleLayer.userService
        val userState = userService.userState
        val usernameLabelVisible = style?.getContentStyle(USERNAME).let { it?.isVisible() ?: true }

        userNameView.visibility =
            if (userState.isLoggedIn && usernameLabelVisible) View.VISIBLE
            else View.GONE
        userNameView.text = if (userState.isLoggedIn) userState.userName else ""

        val formattedLastLoginDate =
            getFormattedLastLoginDate(
                middleLayer,
                userService.lastUserLogin,
                usernameLabelVisible.not()
            )

        if (formattedLastLoginDate == null) {
            userLastLoginView.visibility = View.GONE
        } else {
            userLastLoginView.visibility = View.VISIBLE
            userLastLoginView.text = formattedLastLoginDate
        }

        loggedInLayout.visibility =
            if (userState.isLoggedIn) View.VISIBLE
            else View.GONE

        balance.text = if (userState.isLoggedIn) userState.totalBalance else ""

        loggedInControls.visibility =
            if (userState.isLoggedIn) View.VISIBLE
            else View.GONE
        loggedOutControls.visibility =
            if (userState.isLoggedIn) View.GONE
            else View.VISIBLE

        if (userState.isLoggedIn && viewParent is AppBarLayout) {
            viewParent.setExpanded(true)
        }
    }

    override fun setInitialState() {}
    override fun applyStyle(viewParent: ViewParent, style: Style) {
        super.applyStyle(viewParent, style)
        StyleHelper.applyViewStyle(headerView, style.getContentStyle("view:container"))
        StyleHelper.applyLabelStyle(userNameView, style.getContentStyle(USERNAME))
        StyleHelper.applyLabelStyle(userLastLoginView, style.getContentStyle(LAST_LOGIN))
        StyleHelper.applyButtonStyle(balance, style.getContentStyle(BALANCE), true)
        StyleHelper.applyButtonStyle(loginButton, style.getContentStyle(LOGIN_BUTTON), true)
        StyleHelper.applyButtonStyle(joinNowButton, style.getContentStyle(REGISTER_BUTTON), true)
        StyleHelper.applyButtonStyle(depositButton, style.getContentStyle(DEPOSIT_BUTTON), true)
        StyleHelper.applyViewStyle(separator, style.getContentStyle(SEPARATOR_ID))
        StyleHelper.applyImageStyle(coinIcon, style.getContentStyle(COIN_ICON))
        applyChatStyle(middleLayer, chatView, style)
    }

    override fun hideSeparator() {
        separator.visibility = View.GONE
    }

    override fun setChatButtonListener(listener: View.OnClickListener) {
        chatView.setOnClickListener(listener)
    }

    override fun setLoginButtonListener(listener: View.OnClickListener) {
        loginButton.setOnClickListener(listener)
    }

    override fun setJoinNowButtonListener(listener: View.OnClickListener) {
        joinNowButton.setOnClickListener(listener)
    }

    override fun setDepositButtonListener(listener: View.OnClickListener) {
        depositButton.setOnClickListener(listener)
    }

    override fun switchToCloseBalancePopupButton() {}
    override fun switchToShowBalancePopupButton() {}
    override fun setShowBalancePopupListener(listener: View.OnClickListener) {
        balance.setOnClickListener(listener)
    }

    override fun setShowBalance(hideBalanceInLobby: Boolean) {
        balance.visibility = if (hideBalanceInLobby) View.GONE else View.VISIBLE
        coinIcon.visibility = if (hideBalanceInLobby) View.VISIBLE else View.GONE
    }

    override fun hideDepositButton() {
        depositButton.visibility = View.INVISIBLE
        balance.visibility = View.INVISIBLE
    }

    override fun showBalancePopupButtons() {}
    override fun hideBalancePopupButtons() {}
    override fun makeInvisibleBalancePopupButtons() {}
    override fun updateUnreadMessagesCount(messagesCount: Int) {
        chatView.updateUnreadMessagesCount(messagesCount)
    }

    init {
        userNameView = headerView.findViewById(R.id.username)!!
        userLastLoginView = headerView.findViewById(R.id.user_last_login)!!
        loggedInLayout = headerView.findViewById(R.id.logged_in_layout)!!
        balance = headerView.findViewById(R.id.balance)!!
        loginButton = headerView.findViewById(R.id.login_btn)!!
        depositButton = headerView.findViewById(R.id.deposit_btn)!!
        joinNowButton = headerView.findViewById(R.id.join_now_btn)!!
        separator = headerView.findViewById(R.id.separator)!!
        loggedInControls = headerView.findViewById(R.id.logged_in_controls)!!
        loggedOutControls = headerView.findViewById(R.id.logged_out_controls)!!
        coinIcon = headerView.findViewById(R.id.coinIcon)!!
        chatView = headerView.findViewById(R.id.header_chat_view)!!
        context = headerView.context
        
        middleLayer = (context.applicationContext as LobbyApplication).middleLayer

        depositButton.text = I18N["LOBBY_BUTTON_DEPOSIT"]
        loginButton.text = I18N["LOBBY_BUTTON_LOGIN"]
        joinNowButton.text = I18N["LOBBY_BUTTON_REGISTRATION"]

    }
}
