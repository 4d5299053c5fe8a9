/*
 * A contract for header views that show user-related controls. Callers attach click listeners for
 * login, join-now, chat, deposit and the balance popup, and switch the balance popup buttons
 * between show, close, hidden and invisible states.
 */
package com.bralevo.unified.header.subheader

import android.view.View

interface UserStateView {

    fun setShowBalance(hideBalanceInLobby: Boolean)

    fun switchToCloseBalancePopupButton()

    fun switchToShowBalancePopupButton()

    fun setDepositButtonListener(listener: View.OnClickListener)

    fun setShowBalancePopupListener(listener: View.OnClickListener)

    fun setLoginButtonListener(listener: View.OnClickListener)

    fun setJoinNowButtonListener(listener: View.OnClickListener)

    fun setChatButtonListener(listener: View.OnClickListener)

    fun hideBalancePopupButtons()

    fun hideDepositButton()

    fun showBalancePopupButtons()

    fun makeInvisibleBalancePopupButtons()
}
