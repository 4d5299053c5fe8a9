/*
 * Shows a web page inside the app under the shared header, with back and forward buttons for the
 * page's history. createPresenter builds the WebView, its UnifiedWebViewClient, the model and the
 * presenter once, and retainInstance keeps them across activity recreation, so onViewCreated only
 * moves the existing WebView into the new layout. The web client reports page events through
 * stateListener to the presenter, which drives loading, retries and navigation back through the
 * View methods. Alert clicks, file choosing, permission requests and new windows come back to the
 * fragment and are passed on to the presenter or to the page's callbacks.
 */
package com.bralevo.unified.externalpage

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.FileProvider
import com.bralevo.unified.BackButtonSupportFragment
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient
import com.bralevo.unified.commons.webkit.WebviewPermissionHandler
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.LoadingView
import com.bralevo.unified.view.TimeStatusBarView
import rx.Subscription
import java.io.File

/**
 * In-app web page with the lobby header and sub-header: the page comes from a url or a url id of
 * the gateway's URL list, its htcmd commands go to the presenter.
 */
class ExternalPageFragment : HeaderFragment<ExternalPageContract.Presenter, ExternalPageContract.Navigator>(),
        ExternalPageContract.View, AlertButtonListener, BackButtonSupportFragment {

    /**
     * Created in createPresenter rather than in onCreateView, so it outlives each view; it becomes
     * null only in onDestroy.
     */
    private var webView: WebView? = null
    /**
     * Set in createPresenter; onStart, onResume, onPause and onStop use it and throw if it has not
     * been set yet.
     */
    private lateinit var webViewClient: UnifiedWebViewClient
    private var webViewContainer: ViewGroup? = null
    private var loadingView: LoadingView? = null
    private var backNavigationButton: View? = null
    private var forwardNavigationButton: View? = null
    /**
     * Subscribed in onStart and unsubscribed in onStop, so page messages reach the presenter only
     * while the fragment is started.
     */
    private var messagesSubscription: Subscription? = null
    private val permissionHandler = WebviewPermissionHandler()
    /**
     * The page's pending file-chooser callback; it has to receive a value, so a new chooser first
     * answers the old one with null.
     */
    private var fileCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * Content uri of the file handed to the camera, kept until onActivityResult because the camera
     * returns no data.
     */
    private var photoUri: Uri? = null

    /**
     * Throws if the fragment is not attached, as requireActivity does.
     */
    override val activity: Activity
        get() = requireActivity()

    /**
     * Empty string when there is no WebView or no page has loaded yet.
     */
    override val shownUrl: String
        get() = webView?.url.orEmpty()

    /**
     * Forwards web client events to the presenter; it is registered in onStart and removed in
     * onStop, and each call tolerates a null presenter.
     */
    private val stateListener = object : UnifiedWebViewClient.StateChangedListener {
        // Without a presenter, false lets the WebView load the url itself.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = presenter?.shouldOverrideUrlLoading(url) ?: false

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            presenter?.onPageStarted(url)
        }

        override fun onPageTimeout() {
            presenter?.onPageTimeout()
        }

        override fun onPageFinished(view: WebView, url: String) {
            // The buttons are refreshed before the presenter hears of the finished page, since the
            // load may have added to the history.
            updateNavigationButtons()
            presenter?.onPageFinished()
        }

        // SSL errors and load errors are not told apart; both go to the same presenter call.
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
            presenter?.onWebViewError()
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            presenter?.onWebViewError()
        }

        // Called off the main thread for each request the page makes, which may change its history.
        override fun onInterceptRequest() {
            // post runs the refresh on the UI thread, where the WebView's history may be queried.
            webView?.post { updateNavigationButtons() }
        }
    }

    /**
     * Builds the client first, because the WebView is set up with it and the model takes it too;
     * the presenter comes last and receives the model.
     */
    override fun createPresenter(savedInstanceState: Bundle?): ExternalPageContract.Presenter {
        // Keeps this fragment, its WebView and its presenter across activity recreation; only the
        // view is rebuilt around them.
        retainInstance = true
        val args = requireArguments()
        val middle = middle
        val repository = middle.repository
        val featureConfig = repository.featureConfig
        // The first argument is null; the JavaScript flag and the htcmd mapping come from the
        // repository, and a missing mapping passes null.
        webViewClient = UnifiedWebViewClient(null, featureConfig.isJsInterfaceEnabled, repository.getCommandParamsMapping()?.htcmdCommandParamsData)
        webViewClient.setIgnoreSslErrors(featureConfig.isIgnoreSslErrors)

        val webView = NestedWebView(requireContext())
        this.webView = webView
        // ZOOM reads as false unless the builder called withZoom.
        initWebView(webView, args.getBoolean(ZOOM))
        // The JavaScript interface and the device print are added before the presenter exists; the
        // device print listens on the same message stream that onStart subscribes to.
        webViewClient.injectJavaScriptInterface(webView)
        middle.devicePrint.inject(webView, webViewClient.messagesObservable)

        // A url id may come under URL too (the activity passes whatever the intent holds), and a
        // full address under URL_ID: each goes where the model expects it.
        val url = args.getString(URL)
        val urlId = args.getString(URL_ID)
        // For example, a valid address in URL becomes pageUrl with pageUrlId null, while a plain
        // word such as promotions in URL becomes pageUrlId with pageUrl null; URL_ID wins over URL
        // for the id, and URL wins over URL_ID for the address.
        val pageUrlId = urlId?.takeUnless { URLUtil.isValidUrl(it) } ?: url?.takeUnless { URLUtil.isValidUrl(it) }
        val pageUrl = url?.takeIf { URLUtil.isValidUrl(it) } ?: urlId?.takeIf { URLUtil.isValidUrl(it) }
        val model = ExternalPageModel(requireContext(), webViewClient, middle, pageUrlId, pageUrl,
                args.getParcelable<GameInfo>(GAME_INFO), args.getBundle(QUERY))
        // navigator has to be set by now, or the !! throws.
        return ExternalPagePresenter(this, navigator!!, model, middle, true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView, zoom: Boolean) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // With multiple windows supported, window.open and target=_blank reach
        // PageChromeClient.onCreateWindow instead of loading in this WebView.
        settings.setSupportMultipleWindows(true)
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = zoom
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.builtInZoomControls = zoom
        settings.displayZoomControls = false
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // Compatibility mode lets an https page load some http resources, as the platform decides.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.webViewClient = webViewClient
        webView.webChromeClient = PageChromeClient()
        // Downloads go to the presenter with everything the WebView reports about them.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            presenter?.onDownloadStarted(url, userAgent, contentDisposition, mimeType, contentLength)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_external_page, container, false)

    /**
     * Runs for each new view, including after activity recreation, and binds the fresh views to
     * the WebView kept from createPresenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireArguments().getString(TITLE)?.let { headerView.setTitle(it) }

        // style may be null; each content style is applied only if the config has it, and
        // otherwise the layout defaults stay.
        val style = middle.repository.commonStyles.getConfigStyle("webview_navbar:external_page")
        loadingView = view.findViewById(R.id.externalPageLoadingView)
        loadingView!!.progressView.isIndeterminate = true
        style?.getContentStyle("progress:progress_")?.let { loadingView!!.progressView.applyStyle(it) }
        style?.getContentStyle("view:loading")?.let { StyleHelper.applyViewStyle(loadingView!!, it) }

        backNavigationButton = view.findViewById(R.id.external_navigation_back)
        forwardNavigationButton = view.findViewById(R.id.external_navigation_forward)
        backNavigationButton!!.setOnClickListener { presenter!!.onBackNavigation() }
        forwardNavigationButton!!.setOnClickListener { presenter!!.onForwardNavigation() }
        style?.getContentStyle("button:back_navigation_button")?.let { StyleHelper.applyButtonStyle(backNavigationButton!!, it) }
        style?.getContentStyle("button:forward_navigation_button")?.let { StyleHelper.applyButtonStyle(forwardNavigationButton!!, it) }
        style?.getContentStyle("view:navigation_panel")?.let { StyleHelper.applyViewStyle(view.findViewById<View>(R.id.nav_panel)!!, it) }

        // The kept WebView may still sit in the old container, and addView throws for a view that
        // already has a parent, so it is detached on the next line.
        webViewContainer = view.findViewById(R.id.externalPageWebViewContainer)
        (webView!!.parent as? ViewGroup)?.removeView(webView)
        webViewContainer!!.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Sets the buttons from the history the WebView already has, for example after a rotation.
        updateNavigationButtons()
    }

    override fun onStart() {
        super.onStart()
        // Page events reach the presenter only between onStart and onStop.
        webViewClient.setWebViewStateListener(stateListener)
        // The page asks for Facebook registration through the JavaScript message bridge, on its
        // own thread; the presenter moves the work to the UI thread.
        messagesSubscription = webViewClient.messagesObservable.subscribe { message ->
            if (FACEBOOK_REGISTRATION_MESSAGE == message) {
                presenter?.facebookRegistration(requireActivity())
            }
        }
    }

    /**
     * Server time is requested on every resume unless HIDE_TIME_STATUS_BAR was set to true.
     */
    override fun onResume() {
        super.onResume()
        webViewClient.onResume()
        webView?.onResume()
        if (!requireArguments().getBoolean(HIDE_TIME_STATUS_BAR)) {
            presenter?.requestServerTime()
        }
    }

    override fun onPause() {
        super.onPause()
        // The client and the WebView are paused together, in the same order as in onResume.
        webViewClient.onPause()
        webView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        webViewClient.removeWebViewStateListener()
        messagesSubscription?.unsubscribe()
        // Cookies the page set are synced through middle.cookies each time the fragment stops.
        middle.cookies.sync()
    }

    /**
     * Only detaches the WebView; it stays alive, and the next onViewCreated attaches it again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webViewContainer?.removeView(webView)
    }

    /**
     * The WebView is destroyed only with the fragment itself; once it is null, the view methods do
     * nothing and loadUrl returns false.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
        webView = null
    }

    override fun fragmentCanSuspendDialog(): Boolean = true

    override fun setTitle(title: String) {
        headerView.setTitle(title)
    }

    override fun showProgressView() {
        loadingView?.visibility = View.VISIBLE
    }

    override fun hideProgressView() {
        loadingView?.visibility = View.GONE
    }

    override fun stopLoading() {
        webView?.stopLoading()
    }

    /**
     * false tells the caller that nothing was loaded because the WebView is gone.
     */
    override fun loadUrl(url: String): Boolean {
        val webView = webView ?: return false
        webView.loadUrl(url)
        return true
    }

    /**
     * Does nothing at the start of the history; goForward likewise does nothing at its end.
     */
    override fun goBack() {
        if (webView?.canGoBack() == true) webView!!.goBack()
    }

    override fun goForward() {
        if (webView?.canGoForward() == true) webView!!.goForward()
    }

    override fun reload() {
        webView?.reload()
    }

    /**
     * Script results are dropped through IgnoredJavascriptResultCallback.
     */
    override fun evaluateJavascript(script: String) {
        webView?.evaluateJavascript(script, IgnoredJavascriptResultCallback)
    }

    /**
     * onAlertButtonClicked treats button type 0 as accepted and any other button type as declined.
     */
    override fun showTermsAndConditions(data: String) {
        Alert.builder()
                .requestId(ALERT_ID_TERMS_AND_CONDITIONS)
                .title(I18N.get("LOBBY_TEXT_TERMS_AND_CONDITIONS"))
                .contentUrl(data)
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
                .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
                .show(childFragmentManager, null)
    }

    /**
     * A page that needs no authorization (a chat, for example) keeps the session when it lands on
     * the session-drop address.
     */
    override fun shouldLogoutAfterLostConnection(): Boolean = !requireArguments().getBoolean(NEED_NO_AUTHORIZATION)

    /**
     * Only the activity's time_view is updated, and only if it is a TimeStatusBarView; otherwise
     * the offset is dropped.
     */
    override fun showServerTime(serverTimeOffsetInfo: ServerTimeOffsetInfo) {
        requireActivity().findViewById<View>(R.id.time_view)?.let { (it as? TimeStatusBarView)?.setTimeOffset(serverTimeOffsetInfo) }
    }

    /**
     * The mode is stored in the alert's extras so onAlertButtonClicked can tell which buttons were
     * shown: RetryMode gives retry and close, OkMode gives ok, and any other mode gives only
     * close.
     */
    override fun showRetryDialog(message: String, @ExternalPageContract.RetryModes mode: Int) {
        val extras = Bundle()
        extras.putInt(RETRY_MODE, mode)
        val builder = Alert.builder()
                .requestId(ALERT_ID_RETRY)
                .message(message)
                .extras(extras)
        when (mode) {
            ExternalPageContract.RetryMode -> builder.positiveButton(I18N.get("LOBBY_POPUP_RETRY")).negativeButton(I18N.get("LOBBY_POPUP_CLOSE"))
            ExternalPageContract.OkMode -> builder.positiveButton(I18N.get("LOBBY_BUTTON_OK"))
            else -> builder.positiveButton(I18N.get("LOBBY_POPUP_CLOSE"))
        }
        builder.show(childFragmentManager, RETRY_DIALOG)
    }

    /**
     * Clicks are ignored without a presenter. For the retry alert, a non-zero button type always
     * closes; type 0 retries in RetryMode, confirms in OkMode and closes otherwise, so type 0 with
     * OkMode calls onOkClicked and null extras close.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        val presenter = presenter ?: return
        when (requestId) {
            ALERT_ID_TERMS_AND_CONDITIONS -> presenter.acceptTermsAndConditions(buttonType == 0)
            ALERT_ID_RETRY -> when {
                buttonType != 0 -> presenter.onCloseClicked()
                extras?.getInt(RETRY_MODE) == ExternalPageContract.RetryMode -> presenter.onRetryClicked()
                extras?.getInt(RETRY_MODE) == ExternalPageContract.OkMode -> presenter.onOkClicked()
                else -> presenter.onCloseClicked()
            }
        }
    }

    /**
     * The presenter gets the first say; otherwise the page goes one step back, and false at the
     * start of the history or without a WebView reports the press as unhandled.
     */
    override fun onSystemBackButtonPressed(): Boolean {
        if (presenter?.onSystemBackButtonPressed() == true) return true
        val webView = webView ?: return false
        return webView.canGoBack().also { if (it) webView.goBack() }
    }

    /**
     * Results the WebView permission handler does not claim go to the default handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (!permissionHandler.handlePermissionRequestResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * A cancel yields null, which ends the page's file request; both pending fields are cleared,
     * so a second result with the same code finds no callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_FILE) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // A camera shot comes back without data: the picture is in the file handed to the camera.
        val result = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                ?: photoUri?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
        fileCallback?.onReceiveValue(result)
        fileCallback = null
        photoUri = null
    }

    /**
     * Called from the state listener, onViewCreated and request intercepts; the buttons are null
     * until the view exists, and then the call does nothing.
     */
    private fun updateNavigationButtons() {
        backNavigationButton?.isEnabled = webView?.canGoBack() == true
        forwardNavigationButton?.isEnabled = webView?.canGoForward() == true
    }

    /**
     * Builds a chooser from the page's file input, adding a camera option that writes to a new
     * file when images or capture are allowed; returns false if starting the activity throws.
     */
    private fun showFileChooser(callback: ValueCallback<Array<Uri>?>, params: WebChromeClient.FileChooserParams): Boolean {
        fileCallback?.onReceiveValue(null)
        fileCallback = callback
        val intent = Intent.createChooser(params.createIntent(), params.title)
        val context = requireContext()
        val photoFile: File? = if (params.isCaptureEnabled || params.acceptTypes.any { it.startsWith("image") }) PhotoStorageWrapper().getImageFile(PHOTO_FOLDER) else null
        if (photoFile != null) {
            // The package name is used as the FileProvider authority, so the provider has to be
            // declared under that name.
            photoUri = FileProvider.getUriForFile(context, context.packageName, photoFile)
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        }
        return try {
            startActivityForResult(intent, REQUEST_FILE)
            true
        } catch (e: Exception) {
            fileCallback = null
            false
        }
    }

    /**
     * Opens the windows a page asks for (window.open, target=_blank) in a dialog over the page.
     */
    open class DialogSupportChromeClient : WebChromeClient() {

        /**
         * The popup gets its own WebView with a plain client, so its links load inside it; the
         * dialog is stored in the popup's tag so onCloseWindow can find it.
         */
        @SuppressLint("SetJavaScriptEnabled")
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            val window = WebView(view.context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = WebViewClient()
                webChromeClient = PopupWindowConsoleChromeClient(this@DialogSupportChromeClient)
            }
            val dialog = Dialog(view.context, android.R.style.Theme_Black_NoTitleBar)
            dialog.setContentView(window)
            // However the dialog is dismissed, including with the back key, the popup WebView is
            // destroyed.
            dialog.setOnDismissListener { window.destroy() }
            window.tag = dialog
            dialog.show()
            (resultMsg.obj as WebView.WebViewTransport).webView = window
            // The transport hands the new WebView to the page that asked for it, and returning
            // true reports that the window was created.
            resultMsg.sendToTarget()
            return true
        }

        /**
         * Only windows made by onCreateWindow carry a Dialog tag; any other WebView is left alone.
         */
        override fun onCloseWindow(window: WebView) {
            (window.tag as? Dialog)?.dismiss()
        }
    }

    /**
     * Inner, so it can read the fragment's arguments, presenter and permission handler.
     */
    private inner class PageChromeClient : DialogSupportChromeClient() {

        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            // Without the OPEN_NEW_WINDOW_IN_BROWSER flag, the window opens as a dialog.
            if (!requireArguments().getBoolean(OPEN_NEW_WINDOW_IN_BROWSER)) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }
            // The new window only catches its first address, which then opens in the browser.
            val catcher = WebView(view.context)
            // The catcher is never shown; its first navigation goes to the presenter and the
            // catcher is then destroyed.
            catcher.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    presenter?.onOpenUrlInNewWindow(url)
                    view.destroy()
                    return true
                }
            }
            (resultMsg.obj as WebView.WebViewTransport).webView = catcher
            resultMsg.sendToTarget()
            return true
        }

        /**
         * The page's resource requests go to the shared permission handler, whose results come
         * back through onRequestPermissionsResult.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            permissionHandler.handleWebviewPermissionRequest(request, this@ExternalPageFragment)
        }

        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>?>, fileChooserParams: FileChooserParams): Boolean =
                showFileChooser(filePathCallback, fileChooserParams)
    }

    /**
     * Collects what the page is opened with. The header flags are written under the keys that
     * HeaderFragment reads.
     */
    class Builder internal constructor(private val withBack: Boolean) {
        /**
         * Copied in build, so later calls on the builder do not change a fragment that was already
         * built.
         */
        private val args = Bundle()

        /**
         * Either a full address or a url id may go here; createPresenter sorts them with
         * URLUtil.isValidUrl.
         */
        fun withUrl(url: String?): Builder = apply { args.putString(URL, url) }

        fun withUrlId(urlId: String?): Builder = apply { args.putString(URL_ID, urlId) }

        fun withTitle(title: String?): Builder = apply { args.putString(TITLE, title) }

        fun withQuery(query: Bundle?): Builder = apply { args.putBundle(QUERY, query) }

        fun withGameInfo(gameInfo: GameInfo?): Builder = apply { args.putParcelable(GAME_INFO, gameInfo) }

        fun withZoom(): Builder = apply { args.putBoolean(ZOOM, true) }

        fun noSearch(): Builder = apply { args.putBoolean(HEADER_NO_SEARCH, true) }

        /**
         * Writes the same key as noSearch.
         */
        fun hideSearch(): Builder = noSearch()

        fun noHeader(): Builder = apply { args.putBoolean(HEADER_NO_HEADER, true) }

        fun noSubHeader(): Builder = apply { args.putBoolean(HEADER_NO_SUB_HEADER, true) }

        fun noLoginButton(): Builder = apply { args.putBoolean(HEADER_NO_LOGIN_BUTTON, true) }

        fun noDepositButton(): Builder = noDepositButton(true)

        fun noDepositButton(noDepositButton: Boolean): Builder = apply { args.putBoolean(HEADER_NO_DEPOSIT_BUTTON, noDepositButton) }

        fun hiddenTimeStatusBar(hidden: Boolean): Builder = apply { args.putBoolean(HIDE_TIME_STATUS_BAR, hidden) }

        fun openNewWindowUrlInExternalBrowser(inBrowser: Boolean): Builder = apply { args.putBoolean(OPEN_NEW_WINDOW_IN_BROWSER, inBrowser) }

        fun needNoAuthorization(needNoAuthorization: Boolean): Builder = apply { args.putBoolean(NEED_NO_AUTHORIZATION, needNoAuthorization) }

        /**
         * HEADER_WITH_BACK is written last, from the constructor flag, so no setter can change it.
         */
        fun build(): ExternalPageFragment {
            args.putBoolean(HEADER_WITH_BACK, withBack)
            val fragment = ExternalPageFragment()
            fragment.arguments = Bundle(args)
            return fragment
        }
    }

    companion object {
        /**
         * Argument keys read back in createPresenter and the lifecycle methods; booleans that were
         * never set read as false.
         */
        private const val URL = "externalPage.url"
        private const val URL_ID = "externalPage.urlId"
        private const val TITLE = "externalPage.title"
        private const val QUERY = "externalPage.query"
        private const val GAME_INFO = "externalPage.gameInfo"
        private const val ZOOM = "externalPage.zoom"
        private const val HIDE_TIME_STATUS_BAR = "externalPage.hideTimeStatusBar"
        private const val OPEN_NEW_WINDOW_IN_BROWSER = "externalPage.openNewWindowInBrowser"
        private const val NEED_NO_AUTHORIZATION = "externalPage.needNoAuthorization"

        // The argument keys HeaderFragment reads its flags from.
        private const val HEADER_WITH_BACK = "withBack"
        private const val HEADER_NO_HEADER = "noHeader"
        private const val HEADER_NO_SUB_HEADER = "noSubHeader"
        private const val HEADER_NO_LOGIN_BUTTON = "noLoginButton"
        private const val HEADER_NO_DEPOSIT_BUTTON = "noDepositButton"
        private const val HEADER_NO_SEARCH = "noSearch"

        /**
         * The alert ids tell the two alerts apart in onAlertButtonClicked, and REQUEST_FILE marks
         * the file chooser's activity result.
         */
        private const val ALERT_ID_RETRY = 3001
        private const val ALERT_ID_TERMS_AND_CONDITIONS = 3002
        private const val RETRY_MODE = "retryMode"
        private const val RETRY_DIALOG = "retryDialog"
        private const val REQUEST_FILE = 3003
        private const val PHOTO_FOLDER = "Bralevo"
        private const val FACEBOOK_REGISTRATION_MESSAGE = "facebookRegistration"

        @JvmStatic
        fun builder(): Builder = Builder(false)

        @JvmStatic
        fun builderWithBack(): Builder = Builder(true)

        /**
         * The header and sub-header are hidden only when the params say so; the search, login and
         * deposit flags are left unset.
         */
        @JvmStatic
        fun forParams(params: ExternalPageParams): ExternalPageFragment =
                (if (params.hasBackButton) builderWithBack() else builder())
                        .withUrl(params.url)
                        .withTitle(params.title)
                        .withQuery(params.urlParams)
                        .hiddenTimeStatusBar(params.hideTimeStatusBar)
                        .openNewWindowUrlInExternalBrowser(params.openNewWindowUrlsInExternalBrowser)
                        .needNoAuthorization(params.needNoAuthorization)
                        .apply { if (params.hideHeader) noHeader() }
                        .apply { if (params.hideSubHeader) noSubHeader() }
                        .build()

        /**
         * forUrl and forUrlId differ only in the key the value goes under, and createPresenter
         * moves a value to the other kind if URLUtil judges it so.
         */
        @JvmStatic
        fun forUrl(title: String?, url: String?, noDeposit: Boolean): ExternalPageFragment =
                builderWithBack().withTitle(title).withUrl(url).noDepositButton(noDeposit).noSearch().build()

        @JvmStatic
        fun forUrlId(title: String?, urlId: String?, noDeposit: Boolean): ExternalPageFragment =
                builderWithBack().withTitle(title).withUrlId(urlId).noDepositButton(noDeposit).noSearch().build()

        /**
         * A plain page (terms, help): no header buttons, no sub-header.
         */
        @JvmStatic
        fun forSampleUrl(title: String?, url: String?, hiddenTimeStatusBar: Boolean): ExternalPageFragment =
                builderWithBack().withTitle(title).withUrl(url).hiddenTimeStatusBar(hiddenTimeStatusBar)
                        .noSubHeader().noLoginButton().noDepositButton().noSearch().build()
    }
}
