/*
 * Defines the view, presenter and navigator roles for the chat screen. ChatFragment implements
 * View and ChatPresenter implements Presenter. The hosting activity supplies the Navigator, and
 * the presenter calls its closeCurrentScreen when the chat ends.
 */
package com.bralevo.unified.chat

import com.bralevo.unified.ui.INavigator
import com.bralevo.unified.ui.IPresenter
import com.bralevo.unified.ui.IView

interface ChatContract {

    interface View : IView {
        fun showProgress()
        fun hideProgress()
        fun showChat(view: android.view.View?)
        fun showError()
    }

    interface Presenter : IPresenter {
        fun onErrorClosed()
    }

    interface Navigator : INavigator {
        fun closeCurrentScreen()
    }
}
