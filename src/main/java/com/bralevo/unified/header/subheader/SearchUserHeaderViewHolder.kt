/*
 * A lobby subheader that switches between a logged-out layout (join-now label, register and login
 * buttons) and a logged-in layout (username, balance, last login, chat icon), and has a search
 * icon wired to the listener given at construction. applyStyle walks the style's content map and
 * records which optional logged-out controls the style declares. setLoggedOutEnabled then shows
 * only those, so it gives the intended result only after applyStyle has run. setUserState reads
 * the user state from MiddleLayer to fill the texts and set visibility. The balance-popup and
 * deposit members of UserStateView are empty.
 */
package com.bralevo.unified.header.subheader

import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.StyleHelper

internal class SearchUserHeaderViewHolder(headerView: View, searchImageClickListener: View.OnClickListener) : HeaderViewHolder(headerView), UserStateView, ChatStateView {

    /**
     * These flags start false and become true only when applyStyle meets the matching content key.
     * Nothing resets them, so a later style without that key leaves the control enabled.
     */
    private var hasLoginButton = false
    private var hasRegisterButton = false
    private var hasRegisterLabel = false
    val searchImageView: ImageView = headerView.findViewById<View>(R.id.search_imageview) as ImageView
    private val loggedOutLayout: View
    private val registerLabelTextView: TextView
    private val registerTextView: TextView
    private val loginTextView: TextView
    private val loggedInLayout: View
    private val usernameTextView: TextView
    private val userLastLoginView: TextView
    private val balanceTextView: TextView
    private val separatorView: View?
    private val chatView: ChatImageView

    /**
     * Each lookup is cast to a non-null type, so a layout missing any of these ids fails while the
     * holder is being built; separatorView is the only optional view.
     */
    init {
        loggedOutLayout = headerView.findViewById<View>(R.id.logged_out_layout) as View
        registerLabelTextView = headerView.findViewById<View>(R.id.register_label_textview) as TextView
        registerTextView = headerView.findViewById<View>(R.id.register_textview) as TextView
        loginTextView = headerView.findViewById<View>(R.id.login_textview) as TextView
        loggedInLayout = headerView.findViewById<View>(R.id.logged_in_layout) as View
        usernameTextView = headerView.findViewById<View>(R.id.username_textview) as TextView
        userLastLoginView = headerView.findViewById<View>(R.id.user_last_login) as TextView
        balanceTextView = headerView.findViewById<View>(R.id.balance_textview) as TextView
        separatorView = headerView.findViewById(R.id.separator_view)
        chatView = headerView.findViewById<View>(R.id.header_chat_view) as ChatImageView

        // These labels are set once here; setUserState does not refresh them.
        registerLabelTextView.text = I18N["LOBBY_LOGIN_TEXT_JOIN_NOW_LABEL"]
        registerTextView.text = I18N["LOBBY_BUTTON_REGISTRATION"]
        loginTextView.text = I18N["LOBBY_BUTTON_LOGIN"]

        searchImageView.setOnClickListener(searchImageClickListener)
    }

    /**
     * A control is visible only if the style declared it and logged-out mode is enabled. For
     * example, if the style held only "button:login_button" and true is passed, the login button
     * shows while the register label and button stay GONE.
     */
    fun setLoggedOutEnabled(loggedOutEnabled: Boolean) {
        registerLabelTextView.visibility = if (hasRegisterLabel && loggedOutEnabled) View.VISIBLE else View.GONE
        registerTextView.visibility = if (hasRegisterButton && loggedOutEnabled) View.VISIBLE else View.GONE
        loginTextView.visibility = if (hasLoginButton && loggedOutEnabled) View.VISIBLE else View.GONE
    }

    override fun setUserState(viewParent: ViewParent, middleLayer: MiddleLayer) {
        val userService = middleLayer.userService
        val userState = userService.userState

        // The two layouts always take opposite visibilities, so exactly one of them is shown.
        loggedOutLayout.visibility = if (userState.isLoggedIn) View.GONE else View.VISIBLE
        loggedInLayout.visibility = if (userState.isLoggedIn) View.VISIBLE else View.GONE

        // If no style is set, or it has no "label:username" entry, the username counts as visible.
        val isUsernameVisible = style?.getContentStyle("label:username")?.isVisible() ?: true
        usernameTextView.text = if (userState.isLoggedIn && isUsernameVisible) I18N.getFormatted("LOBBY_SUBHEADER_USERNAME_TEMPLATE", userState.userName) else ""
        balanceTextView.text = if (userState.isLoggedIn) I18N.getFormatted("LOBBY_SUBHEADER_BALANCE_TEMPLATE", userState.totalBalance) else ""

        // The third argument is true exactly when the style hides the username. A null result
        // hides the last-login row; any other result is shown as its text.
        val formattedLoginDate = getFormattedLastLoginDate(middleLayer, userService.lastUserLogin, !isUsernameVisible)
        if (formattedLoginDate == null) {
            userLastLoginView.visibility = View.GONE
        } else {
            userLastLoginView.visibility = View.VISIBLE
            userLastLoginView.text = formattedLoginDate
        }
        // Chat styling is applied again on every user-state update, using the current style.
        applyChatStyle(middleLayer, chatView, style)
    }

    override fun setInitialState() {

    }

    override fun applyStyle(viewParent: ViewParent, style: Style) {
        super.applyStyle(viewParent, style)
        StyleHelper.applyViewStyle(headerView, style)

        (style.content as Map<String, Style>).forEach { (componentName, componentStyle) ->
            when (componentName) {
                "label:username" -> StyleHelper.applyLabelStyle(usernameTextView, componentStyle)
                "label:last_login" -> StyleHelper.applyLabelStyle(userLastLoginView, componentStyle)
                "label:register_label" -> {
                    hasRegisterLabel = true
                    StyleHelper.applyLabelStyle(registerLabelTextView, componentStyle)
                }
                "button:balance" -> StyleHelper.applyLabelStyle(balanceTextView, componentStyle)
                "button:register_button" -> {
                    hasRegisterButton = true
                    StyleHelper.applyButtonStyle(registerTextView, componentStyle)
                }
                "button:login_button" -> {
                    hasLoginButton = true
                    StyleHelper.applyButtonStyle(loginTextView, componentStyle)
                }
                "separator:separator_" -> StyleHelper.applyViewStyle(separatorView!!, componentStyle)
                "chat_header_view:chat_view" -> chatView.applyStyle(componentStyle)
                "button:search_button" -> StyleHelper.applyButtonStyle(searchImageView, componentStyle)
            }
        }
    }

    override fun hideSeparator() {
        // INVISIBLE rather than GONE keeps the separator's space in the layout, so the views
        // around it do not shift.
        separatorView?.visibility = View.INVISIBLE
    }

    override fun setChatButtonListener(listener: View.OnClickListener) {
        chatView.setOnClickListener(listener)
    }

    override fun setLoginButtonListener(listener: View.OnClickListener) {
        loginTextView.setOnClickListener(listener)
    }

    override fun setJoinNowButtonListener(listener: View.OnClickListener) {
        registerTextView.setOnClickListener(listener)
    }

    override fun updateUnreadMessagesCount(messagesCount: Int) {
        chatView.updateUnreadMessagesCount(messagesCount)
    }

    /**
     * This layout has no balance popup or deposit button, so this override and the ones below it
     * do nothing when called through UserStateView.
     */
    override fun setShowBalance(hideBalanceInLobby: Boolean) {

    }

    override fun switchToCloseBalancePopupButton() {

    }

    override fun switchToShowBalancePopupButton() {

    }

    override fun setDepositButtonListener(listener: View.OnClickListener) {

    }

    override fun hideBalancePopupButtons() {

    }

    override fun hideDepositButton() {

    }

    override fun showBalancePopupButtons() {

    }

    override fun makeInvisibleBalancePopupButtons() {

    }

    override fun setShowBalancePopupListener(listener: View.OnClickListener) {

    }

}
