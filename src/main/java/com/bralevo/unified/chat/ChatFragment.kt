/*
 * Shows the chat inside a styled container with a loading overlay, driven by a ChatPresenter. The
 * presenter gets the hosting activity as its navigator. It is also told whether the error alert
 * already exists in the child fragment manager, so an alert restored after recreation is not
 * followed by a fresh load. Progress is switched by visibility, and the chat view is moved into
 * the container when it arrives. A failure shows an alert, and a click on it goes back to the
 * presenter to close the screen.
 */
package com.bralevo.unified.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bralevo.middle.IMiddleLayer
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.ui.BaseFragment
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.LoadingView

class ChatFragment : BaseFragment<ChatContract.Presenter, ChatContract.Navigator>(), ChatContract.View,
        AlertButtonListener {

    private var chatContainer: ViewGroup? = null
    private var loadingView: LoadingView? = null

    /**
     * The cast throws ClassCastException if the hosting activity does not implement
     * ChatContract.Navigator.
     */
    override fun createPresenter(savedInstanceState: Bundle?): ChatContract.Presenter {
        return ChatPresenter(
            this, activity as ChatContract.Navigator,
            middle as IMiddleLayer,
            childFragmentManager.findFragmentByTag(FM_TAG_CHAT_ERROR) != null
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chatContainer = requireView().findViewById(R.id.chat_container)
        loadingView = requireView().findViewById(R.id.loading_view)
        // The spinner runs without an end until hideProgress hides the whole overlay.
        loadingView!!.progressView.isIndeterminate = true

        // Styling is optional: if there is no "screen_chat:chat" config, the layout's own look
        // stays. When a loading sub-style exists, the overlay's layout background is cleared
        // first, so only the style's background, if any, shows.
        val style = middle.repository.commonStyles.getConfigStyle("screen_chat:chat")
            style?.let {
                StyleHelper.applyViewStyle(chatContainer!!, style)
                style.getContentStyle(STYLE_LOADING)?.let {
                    loadingView!!.background = null
                    StyleHelper.applyViewStyle(loadingView!!, it)
                }
                style.getContentStyle("progress:progress_")?.let {
                    loadingView!!.progressView.applyStyle(it)
                }
            }
    }

    override fun showProgress() {
        loadingView!!.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        loadingView!!.visibility = View.GONE
    }

    /**
     * Android lets a view have only one parent, so the chat view is detached from any current
     * parent before it is added. Without that, addView throws IllegalStateException. The container
     * is emptied first, so repeated calls leave a single chat view. A null view throws at the !!.
     */
    override fun showChat(view: View?) {
        chatContainer!!.removeAllViews()

        val parent = view!!.parent
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
        chatContainer!!.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * FM_TAG_CHAT_ERROR is the tag that createPresenter looks up to detect an alert that survived
     * recreation.
     */
    override fun showError() {
        Alert.builder()
            .requestId(ALERT_ID_CHAT_ERROR)
            .message(I18N["LOBBY_CHAT_ERROR"])
            .positiveButton(I18N["LOBBY_POPUP_OK"])
            .show(childFragmentManager, FM_TAG_CHAT_ERROR)
    }

    /**
     * Clicks from other alerts are ignored. Any button of the chat error alert leads to closing
     * the screen.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        if (requestId == ALERT_ID_CHAT_ERROR) {
            presenter!!.onErrorClosed()
        }
    }

    companion object {

        private const val ALERT_ID_CHAT_ERROR = 21000

        private const val FM_TAG_CHAT_ERROR = "ChatErrorAlert"
        private const val STYLE_LOADING = "loading"

        fun newInstance(): Fragment {
            return ChatFragment().apply { arguments = Bundle() }
        }
    }
}
