/*
 * Hosts a login web page inside a WebView and connects it to a presenter built in createPresenter.
 * The WebView, its client, the model and the fingerprint helper are created once in
 * createPresenter. Because the fragment instance is retained, they outlive view recreation. Each
 * new view hierarchy re-attaches the same WebView in onViewCreated and detaches it in
 * onDestroyView. The presenter drives the page through loadUrl, goBack, goForward and the retry
 * and error methods, while on-screen buttons and alert clicks are passed back to the presenter.
 * Retry visibility, the loading flag and stayOnPageAfterLogin are saved to the Bundle and read
 * back on recreation.
 */
package com.bralevo.unified.login.weblogin

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport
import com.bralevo.unified.dialogs.fingerprint.login.web.WebFingerprintLoginDialog
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.BaseLoginFragment
import com.bralevo.unified.login.fingerprint.FingerPrintDecorator
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.fingerprint.web.WebFingerprintHelper
import com.bralevo.unified.login.fingerprint.web.WebFingerprintHelperImpl
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.LoadingView
import com.bralevo.unified.view.keyboard.KeyboardVisibilityEventListener
import com.bralevo.unified.view.keyboard.KeyboardVisibilityHandler

/**
 * Displays external login page in a WebView
 */
class WebLoginFragment : BaseLoginFragment<WebLoginContract.Presenter, BaseLoginContract.Navigator>(),
    WebLoginContract.View, AlertButtonListener, WebFingerprintLoginDialog.Listener {

    /**
     * Created in createPresenter rather than in onCreateView, so with retainInstance the same
     * WebView, and the page it holds, survives view recreation; only this class can replace it.
     */
    internal var webView: WebView? = null
        private set

    /**
     * Hidden while the soft keyboard is open and shown again when it closes, through the listener
     * registered in onViewCreated.
     */
    internal var navPanel: View ? = null
        private set

    /**
     * Assigned only in createPresenter, so onStart, onStop, onResume and onPause rely on
     * createPresenter having already run.
     */
    private lateinit var webViewClient : UnifiedWebViewClient
    private var model: WebLoginContract.Model? = null
    /**
     * One listener instance is reused and is attached to the client only between onStart and
     * onStop.
     */
    private val webViewClientListener = WebViewClientListener(this)
    private var container: ViewGroup? = null
    private var retryView: View? = null
    private var retryStyle: RetryStyle? = null
    private var loadingView: LoadingView? = null
    /**
     * Mirrors the loading view's visibility so it can be written to the Bundle and restored in
     * onViewCreated.
     */
    private var loadingViewShown: Boolean = false
    private var keyboardVisibilityHandler: KeyboardVisibilityHandler? = null
    /**
     * Points at the same fingerprint helper object; the WebFingerprintLoginDialog.Listener
     * callbacks below forward to it.
     */
    private var webFingerprintDialogListener: WebFingerprintLoginDialog.Listener? = null

    internal var backNavigationButton: View? = null
        private set
    internal var forwardNavigationButton: View? = null
        private set

    /**
     * Both non-null assertions throw if the WebView has not been created yet or has no current
     * URL.
     */
    override val shownUrl: String
        get() = webView!!.url!!

    class Builder : BaseLoginFragment.Builder<WebLoginFragment>() {
        override fun createFragment(): WebLoginFragment {
            return WebLoginFragment()
        }
    }

    /**
     * Builds everything the screen needs in dependency order: the WebView, its client and
     * settings, then the model, which needs the client, then the fingerprint helper, which needs
     * the model, and finally the presenter, which needs all of them.
     */
    override fun createPresenter(savedInstanceState: Bundle?,
                                 gameInfo: GameInfo?,
                                 menuItemStyle: MenuItemWrapperStyle?,
                                 analyticsParams: Map<String, String>?,
                                 gameTour: GameTourModel?,
                                 fingerprintModel: FingerprintHelper.Model,
                                 loginPopupsManager: LoginPopupsManager): WebLoginContract.Presenter {
        this.retainInstance = true
        val style = getString(R.string.web_login_retry_style)
        // Enum valueOf throws IllegalArgumentException unless the resource string exactly matches
        // a RetryStyle constant name.
        retryStyle = RetryStyle.valueOf(style)

        val context = getContext()
        webView = WebView(context)
        val middle = middle
        val repository = middle.repository
        var commandParamsData: HtcmdCommandParamsData? = null
        // Command parameters are taken only when a mapping exists; otherwise the client receives
        // null.
        if (repository.getCommandParamsMapping() != null)
            commandParamsData = repository.getCommandParamsMapping()?.htcmdCommandParamsData
        val jsInterfaceEnabled = repository.featureConfig.isJsInterfaceEnabled
        webViewClient = UnifiedWebViewClient(null, jsInterfaceEnabled, commandParamsData)
        webViewClient.disableTimeout()

        webViewClient.setIgnoreSslErrors((repository.featureConfig != null && repository.featureConfig.isIgnoreSslErrors))
        // JavaScript and DOM storage are enabled so that the page's scripts and web storage work
        // inside the embedded view.
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = false
        settings.domStorageEnabled = true

        // Third-party cookie acceptance and mixedContentMode are only set from API 21 (LOLLIPOP)
        // upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        webView!!.webViewClient = webViewClient
        webView!!.webChromeClient = WebLoginChromeClient()

        // Cookies are cleared only on a fresh start; on recreation from saved state, the existing
        // cookie session is kept.
        if (savedInstanceState == null)
            middle.cookies.clear()

        // False on first creation. After recreation it takes the value that onSaveInstanceState
        // read from the model.
        val stayOnPageAfterLogin: Boolean = (savedInstanceState != null &&
                savedInstanceState.getBoolean(STAY_ON_PAGE_AFTER_LOGIN))

        model = WebLoginModel(
            context, middle, webViewClient, middle.getUrls,
            gameInfo, getAction(), menuItemStyle, stayOnPageAfterLogin, analyticsParams, gameTour
        )

        val view = this
        // The real helper is wrapped together with the touch-ID feature flag, and that single
        // wrapper is shared by this fragment, the popups manager and the presenter.
        val fingerprintHelper: FingerprintHelper = FingerPrintDecorator(
            WebFingerprintHelperImpl(
                middle.fingerprintLogin, fingerprintModel, view, model!!,
                middle.cookies, middle.settings
            ),
            middle.repository.featureConfig.isTouchIdEnabled
        )
        this.fingerprintHelper = fingerprintHelper
        // Both casts of the same object throw ClassCastException at creation if the wrapper lacks
        // either interface.
        webFingerprintDialogListener = fingerprintHelper as WebFingerprintLoginDialog.Listener
        this.loginPopupsManager.injectFingerprintHelper(fingerprintHelper)

        return WebLoginPresenter(middle,
            fingerprintHelper as WebFingerprintHelper,
            view, navigator, model!!, loginPopupsManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The layout does not include the WebView; the retained instance is added to
        // loginWebViewContainer in onViewCreated.
        return inflater.inflate(R.layout.fragment_web_login, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.addMode(1)
        headerView.removeMode(32)
        headerView.setTitle(I18N.get("LOBBY_LOGIN_SCREEN_TITLE"))

        val style = middle.repository.commonStyles.requireConfigStyle("webview_navbar:external_page")
        val backButtonStyle = style.getContentStyle("button:back_navigation_button")
        val forwardButtonStyle = style.getContentStyle("button:forward_navigation_button")
        val navPanelStyle = style.getContentStyle("view:navigation_panel")
        container = findViewById(R.id.loginWebViewContainer)
        navPanel = findViewById(R.id.nav_panel)
        loadingView = findViewById(R.id.webLoginLoadingView)
        loadingView!!.progressView.isIndeterminate = true

        backNavigationButton = findViewById(R.id.external_navigation_back)
        forwardNavigationButton = findViewById(R.id.external_navigation_forward)
        // The buttons do not navigate the WebView themselves; the presenter decides, and may call
        // goBack or goForward.
        backNavigationButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter!!.onBackNavigation()
            }
        })
        forwardNavigationButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter!!.onForwardNavigation()
            }
        })
        StyleHelper.applyButtonStyle(backNavigationButton!!, backButtonStyle)
        StyleHelper.applyButtonStyle(forwardNavigationButton!!, forwardButtonStyle)

        retryView = findViewById(R.id.retryContainer)
        // The retained WebView is added to each new container. Without the removeView in
        // onDestroyView it would still have a parent, and addView would throw
        // IllegalStateException.
        container!!.addView(webView)
        val viewStyle = middle.repository.commonStyles.requireConfigStyle("screen_login:login")
        val progressBarStyle = viewStyle.getContentStyle("progress:progress_")
        // The progress style is applied only when the config defines one; otherwise the view keeps
        // its default look.
        if (progressBarStyle != null)
            loadingView!!.progressView.applyStyle(progressBarStyle)

        navPanelStyle?.let {
            StyleHelper.applyViewStyle(navPanel!!, navPanelStyle)
        }
        StyleHelper.applyViewStyle(retryView!!, viewStyle)

        var retryText = findViewById<TextView>(R.id.retryText)!!
        val label = viewStyle.getContentStyle("label:retry_label")
        StyleHelper.applyLabelStyle(retryText, label)
        retryText.text = I18N.get("LOBBY_ERROR_PERFORMING_LOGIN")
        val retryButton = findViewById<Button>(com.playgunlake.app.play.us.R.id.retry)!!
        StyleHelper.applyButtonStyle(retryButton, viewStyle.getContentStyle("button:retry"))
        retryButton.text = I18N.get("LOBBY_POPUP_RETRY")
        retryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter!!.onRetryClicked()
            }
        })

        // The full-screen retry container starts hidden unless the saved state recorded it as
        // visible.
        val visible = savedInstanceState != null && savedInstanceState.getBoolean(RETRY_VISIBLE, false)
        retryView!!.visibility = when (visible) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        keyboardVisibilityHandler = KeyboardVisibilityHandler()
        // The listener is registered against the activity and is unregistered in onDestroy.
        keyboardVisibilityHandler!!.registerEventListener(requireActivity(), object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                if (navPanel != null)
                    navPanel!!.visibility = when (isOpen) {
                        true -> View.GONE
                        else -> View.VISIBLE
                    }
            }
        })

        // The loading state is restored only when the key was saved; setProgressIndicator also
        // sets loadingViewShown again.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(LOADING_VIEW_SHOWN)) {
                loadingViewShown = savedInstanceState.getBoolean(LOADING_VIEW_SHOWN)
                setProgressIndicator(loadingViewShown)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the retained WebView from the view that is being destroyed so it can be
        // re-added to the next container.
        container!!.removeView(webView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Requires the views and model to exist, since all three values are read with non-null
        // assertions.
        outState.putBoolean(RETRY_VISIBLE, retryView!!.visibility == View.VISIBLE)
        outState.putBoolean(STAY_ON_PAGE_AFTER_LOGIN, model!!.stayOnPageAfterLogin())
        outState.putBoolean(LOADING_VIEW_SHOWN, loadingViewShown)
    }

    override fun onStart() {
        super.onStart()
        // Page events from the client reach this fragment only while it is started.
        webViewClient.setWebViewStateListener(webViewClientListener)
    }

    override fun onStop() {
        super.onStop()
        webViewClient.removeWebViewStateListener()
        // Cookies are synced every time the fragment stops.
        middle.cookies.sync()
    }

    override fun onResume() {
        super.onResume()
        // Lifecycle events are forwarded to both the client and the WebView so they pause and
        // resume together with the fragment.
        webViewClient.onResume()
        webView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        webViewClient.onPause()
        webView!!.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardVisibilityHandler!!.unregister()
    }

    override fun setTitle(title: String) {
        headerView.setTitle(title)
    }

    override fun setProgressIndicator(visible: Boolean) {
        // Each call also hides the soft keyboard, whether the indicator is being shown or hidden.
        super.setProgressIndicator(visible)
        loadingViewShown = visible
        loadingView!!.visibility = when (visible) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        AndroidUtils.hideKeyboard(webView)
    }

    /**
     * Chooses the retry UI from the resource style: FullScreen shows the in-layout container and
     * Popup shows a dialog. A null style or any other constant also shows the popup.
     */
    override fun showRetryView() {
        if (retryStyle != null) {
            when (retryStyle!!) {
                RetryStyle.FullScreen -> {
                    showRetryFullScreen()
                    return
                }
                RetryStyle.Popup -> {
                    showRetryPopup()
                    return
                }
                else -> { }
            }
        }
        showRetryPopup()
    }

    private fun showRetryFullScreen() {
        retryView!!.visibility = View.VISIBLE
    }

    private fun showRetryPopup() {
        Alert.builder()
            .requestId(ALERT_ID_RETRY)
            .message(I18N.get("LOBBY_EXTERNAL_PAGE_CANT_OPEN_PAGE"))
            .negativeButton(I18N.get("LOBBY_POPUP_CLOSE"))
            .positiveButton(I18N.get("LOBBY_POPUP_RETRY"))
            .show(childFragmentManager, RETRY_DIALOG)
    }

    /**
     * For the retry popup, button type 0 is mapped to retry and type 2 to close, and any other
     * type is ignored. The error alert acts on every click, and unknown request ids go to the base
     * class.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        when {
            requestId == ALERT_ID_RETRY -> {
                when (buttonType) {
                    0 -> presenter!!.onRetryClicked()
                    2 -> presenter!!.onCloseClicked()
                }
            }
            requestId == ALERT_ID_ERROR -> presenter!!.onErrorButtonOkClicked()
            else -> super.onAlertButtonClicked(requestId, buttonType, extras)
        }
    }

    /**
     * Matches showRetryView. For Popup, it dismisses the dialog found by tag, allowing state loss
     * so dismissal still works after state is saved, and does nothing if no dialog is found. A
     * null or other style hides the container.
     */
    override fun hideRetryView() {
        if (retryStyle != null) {
            when (retryStyle!!) {
                RetryStyle.FullScreen -> {
                    retryView!!.visibility = View.GONE
                    return
                }
                RetryStyle.Popup -> {
                    val fragment = childFragmentManager.findFragmentByTag(RETRY_DIALOG) as? AlertDialogFragmentSupport
                    fragment?.dismissAllowingStateLoss()
                    return
                }
                else -> {  }
            }
        }
        retryView!!.visibility = View.GONE
    }

    /**
     * Shows the error in a message box.
     */
    override fun showError(message: String?) {
        // A null message becomes an empty string, so the alert is still shown.
        showErrorAlert(message.orEmpty())
    }

    /**
     * Shows the local error in a message box.
     */
    override fun showLocalError(message: String) {
        showErrorAlert(message)
    }

    /**
     * Presenter-driven history navigation goes directly to the retained WebView.
     */
    override fun goBack() {
        webView!!.goBack()
    }

    override fun goForward() {
        webView!!.goForward()
    }

    /**
     * The page loads into the retained WebView, so it stays in place across view recreation.
     */
    override fun loadUrl(url: String) {
        webView!!.loadUrl(url)
    }

    /**
     * Has no effect; this fragment holds no password field of its own.
     */
    override fun clearPassword() {
    }

    /**
     * Matches the style key that onViewCreated uses for the retry, label and progress styling.
     */
    override fun getConfigType(): String {
        return "screen_login:login"
    }

    /**
     * All fingerprint dialog callbacks are forwarded to the helper from createPresenter and throw
     * if it has not run yet.
     */
    override fun onFingerprintBlocked() {
        webFingerprintDialogListener!!.onFingerprintBlocked()
    }

    override fun onFingerprintSuccess(result: String) {
        webFingerprintDialogListener!!.onFingerprintSuccess(result)
    }

    override fun onFingerprintUnexpectedResult() {
        webFingerprintDialogListener!!.onFingerprintUnexpectedResult()
    }

    override fun onCancelFingerprintClicked() {
        webFingerprintDialogListener!!.onCancelFingerprintClicked()
    }

    override fun onShowStandardLoginClicked() {
        webFingerprintDialogListener!!.onShowStandardLoginClicked()
    }

    /**
     * A single OK button is shown; its click comes back through onAlertButtonClicked under
     * ALERT_ID_ERROR.
     */
    private fun showErrorAlert(message: String) {
        Alert.builder()
            .requestId(ALERT_ID_ERROR)
            .message(message)
            .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
            .show(childFragmentManager, ERROR_DIALOG)
    }

    /**
     * The Bundle keys pair each save in onSaveInstanceState with its read-back. Distinct request
     * ids let onAlertButtonClicked tell the two alerts apart, and the tags let hideRetryView find
     * the popup.
     */
    companion object {

        val STAY_ON_PAGE_AFTER_LOGIN = "stayOnPageAfterLogin"
        val ALERT_ID_RETRY = 1001
        val ALERT_ID_ERROR = 2000
        val RETRY_VISIBLE = "retryVisible"
        private val LOADING_VIEW_SHOWN = "loadingViewShown"
        val RETRY_DIALOG = "retryDialog"
        val ERROR_DIALOG = "errorDialog"

        /**
         * Returns a new Builder each time, and each Builder's createFragment produces a plain
         * WebLoginFragment.
         */
        fun builder(): Builder {
            return Builder()
        }
    }

}
