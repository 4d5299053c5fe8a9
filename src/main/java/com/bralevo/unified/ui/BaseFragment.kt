/*
 * Serves as the base for screens that pair a fragment with a presenter and a navigator, forwarding
 * each fragment lifecycle callback to the presenter created in onCreate. The navigator is resolved
 * in onAttach from the parent fragment or else the host activity, and is cleared in onDetach. On
 * top of that it wires shared controls found in the view (a styled search button and a regulation
 * button tied to login state), applies the configured status bar look on each resume, and pauses
 * or resumes the window-session and waiting-message managers unless dialogs are suspended. A
 * first-shown flag is stored in the fragment arguments so it survives recreation.
 */
package com.bralevo.unified.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.windowsession.WindowSessionManager
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.analytics.AnalyticsEvent
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.webkit.WebviewPermissionHandler
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.LobbyRegulationButton

import io.reactivex.disposables.Disposable

abstract class BaseFragment<out P : IPresenter, N : INavigator> : Fragment(), WebviewPermissionHandler.ContextProvider {
    companion object {
        private var KEY_IS_FIRST_SHOWN = "is_first_shown"
        private var STATUS_BAR_ICONS_DARK = "dark"
        val SEARCH_BUTTON_STYLE = "search_button"
    }

    var presenter: @UnsafeVariance P? = null
        protected set
    protected var navigator: N? = null
    private var firstShown = false

    /** Read as a property by some screens and as a call by others. */
    @get:JvmName("isFirstShownValue")
    protected val isFirstShown: Boolean
        get() = firstShown
    /**
     * Set from outside; when true, areDialogsSuspended returns true whatever the feature flag
     * says.
     */
    var isSecondInstanceOnTheSameScreen = false
    private var isInstanceStateNotSaved = false
    /**
     * Stays false when the repository has no featureConfig.
     */
    private var suspendDialogsEnabled = false
    private var userStateDisposable: Disposable? = null
    private var waitingMessagesManager: WaitingMessagesManager? = null
    private var windowSessionManager: WindowSessionManager? = null

    val middle: MiddleLayer
        get() = (requireActivity().application as LobbyApplication).middleLayer

    @AnalyticsEvent.AnalyticsScreenType
    protected open fun getScreenName(): String? = null

    /**
     * Subclasses may override this; a null value leaves the window's current status bar color
     * unchanged in setStatusBarColor.
     */
    protected open val statusBarColor: String?
        get() = middle.repository.commonStyles.requireConfigStyle("shared:shared_").statusBarColor


    override fun onAttach(context: Context) {
        super.onAttach(context)
        initFirstShown()
        val parentFragment = parentFragment
        // A parent fragment, when present, is tried first as the navigator; the host context is
        // the fallback only when that leaves navigator null.
        if (parentFragment != null) {
            try {
                navigator = parentFragment as N
            } catch (e: ClassCastException) { // do nothing
            }
        }
        if (navigator == null) {
            navigator = context as N
        }
        // createPresenter runs in onCreate, after onAttach, so on a first attach presenter is
        // still null and this only hands the navigator to a presenter that already exists.
        presenter?.let { navigator?.let { currentNavigator -> it.attachNavigator(currentNavigator) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter(savedInstanceState)
        presenter!!.onCreate()
        val featureConfig = middle.repository.featureConfig
        if (featureConfig != null) {
            suspendDialogsEnabled = featureConfig.isSuspendBonusMessagesOnWebView
        }
        windowSessionManager = middle.windowSessionManager
        waitingMessagesManager = middle.waitingMessagesManager
        // True only when the fragment is created fresh, not restored from saved state; onResume
        // then tags the screen on every resume of such a fragment.
        isInstanceStateNotSaved = savedInstanceState == null
    }

    protected open fun tagScreen() {
        val screenName = getScreenName()
        // TextUtils.isEmpty is true for null as well as empty, so the non-null assertion below
        // only runs on a non-empty name.
        if (!TextUtils.isEmpty(screenName)) {
            middle.analytics.tagScreen(Events.screen(screenName!!))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter!!.onViewCreated()
        val searchButton = findViewById<View>(R.id.searchButton)
        if (searchButton != null) {
            // The search button is shown only when the lobby styles hold a "search_button" entry;
            // without it the button is hidden, though its click listener is still set.
            val style = middle.lobbyRepository.styles[SEARCH_BUTTON_STYLE]
            if (style != null) {
                searchButton.visibility = View.VISIBLE
                StyleHelper.applyButtonStyle(searchButton, style)
            } else {
                searchButton.visibility = View.GONE
            }
            searchButton.setOnClickListener { presenter!!.onSearchClicked() }
        }
        val lobbyRegulationButton = findViewById<LobbyRegulationButton>(R.id.lobbyRegulationButton)
        if (lobbyRegulationButton != null) {
            lobbyRegulationButton.applyStyle(middle.lobbyRepository.commonStyles
                    .getConfigStyle("lobby_regulation_button:lobby_regulation_button_"))
            lobbyRegulationButton.setOnClickListener {
                middle.lobby.commonDialogs
                        .showSlovakianRegulationPopup(requireFragmentManager(), true, true, true)
            }
            if (middle.repository.configs.regulationType.isLoggedInLobbyRegulationButtonEnabled()) {
                // The subscription lives until the view is recreated or onDestroy, where it is disposed.
                userStateDisposable?.dispose()
                // The lambda captures this view's button, so it only updates the button of the
                // view created in this call.
                userStateDisposable = middle.userService.userStateObservable.subscribe { state: UserState ->
                    lobbyRegulationButton.visibility = if (state.isLoggedIn) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter!!.onResume()
        setStatusBarColor()
        // The same areDialogsSuspended check guards onPause, so the managers are paused and
        // resumed in pairs as long as its result does not change between the two calls.
        if (!areDialogsSuspended()) {
            windowSessionManager!!.onResume(requireActivity())
            waitingMessagesManager!!.onResume(requireActivity())
        }
        if (isInstanceStateNotSaved) {
            tagScreen()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter!!.onPause()
        // Leaving the screen once clears the flag and writes it into the arguments; initFirstShown
        // reads that value on the next attach, so a recreated fragment starts with isFirstShown
        // false.
        setNotFirstShown()
        if (!areDialogsSuspended()) {
            windowSessionManager!!.onPause()
            waitingMessagesManager!!.onPause()
        }
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter!!.onDestroy()
        // The presenter is dropped after its own onDestroy, and the user-state subscription from
        // onViewCreated is disposed here.
        presenter = null
        userStateDisposable?.dispose()
    }

    override fun onDetach() {
        navigator = null
        super.onDetach()
    }

    protected open fun fragmentCanSuspendDialog(): Boolean {
        return false
    }

    protected fun areDialogsSuspended(): Boolean {
        // && binds tighter than ||, so this is (fragmentCanSuspendDialog() &&
        // suspendDialogsEnabled) || isSecondInstanceOnTheSameScreen; for example false, true, true
        // gives true.
        return fragmentCanSuspendDialog() && suspendDialogsEnabled || isSecondInstanceOnTheSameScreen
    }

    protected abstract fun createPresenter(savedInstanceState: Bundle?): P

    /**
     * Returns null when the fragment has no view yet or the id is not in it.
     */
    protected fun <T : View?> findViewById(id: Int): T? {
        val view = view
        return view?.findViewById(id)
    }

    protected fun <T : View> requireViewById(id: Int): T {
        val view = view
        val foundView: T? = view?.findViewById(id)
        return foundView as T
    }

    /**
     * Defaults to true when there are no arguments or the key is absent.
     */
    private fun initFirstShown() {
        firstShown = true
        val arguments = arguments
        if (arguments != null) {
            firstShown = arguments.getBoolean(KEY_IS_FIRST_SHOWN, true)
        }
    }

    /**
     * Creates and sets an empty Bundle when the fragment has no arguments, so the flag can always
     * be stored.
     */
    protected fun setNotFirstShown() {
        firstShown = false
        var arguments = arguments
        if (arguments == null) {
            arguments = Bundle()
            setArguments(arguments)
        }
        arguments.putBoolean(KEY_IS_FIRST_SHOWN, firstShown)
    }

    protected fun isFirstShown() = firstShown

    protected fun setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = requireActivity().window
            // The light status bar flag needs API 23 (M), so the icon mode is applied only there,
            // while the color itself needs only API 21 (LOLLIPOP).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView = window.decorView
                var systemUiVisibility = decorView.systemUiVisibility
                val configStyle = middle.repository.commonStyles.getConfigStyle("shared:shared_")
                // A statusBarMode of "dark", in any case, sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                // which draws dark icons; any other value or a missing style clears that bit and
                // leaves the other flags as they were.
                systemUiVisibility = if (STATUS_BAR_ICONS_DARK.equals(configStyle?.statusBarMode, ignoreCase = true)) {
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                decorView.systemUiVisibility = systemUiVisibility
            }
            // The window has to draw the system bar background, and not be translucent, for the
            // status bar color set below to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // A string Color.parseColor cannot read makes it throw IllegalArgumentException.
            statusBarColor?.let { window.statusBarColor = Color.parseColor(it) }
        }
    }

    /**
     * Returns the host activity; requireActivity throws instead of returning null when the
     * fragment is not attached.
     */
    override fun getContext(): Context = requireActivity()
}
