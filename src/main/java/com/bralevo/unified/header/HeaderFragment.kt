/*
 * Abstract base fragment that builds a screen's top header and optional sub-header from fragment
 * arguments and lobby configuration, and sends their button clicks to the presenter. The nested
 * Builder writes boolean flags into the argument bundle. onCreate reads them back, and
 * onViewCreated uses them to hide parts, add header modes and choose between per-screen and
 * default lobby content. After recreation, a restored balance popup is re-anchored once the first
 * layout is done. onActivityCreated picks a Callback that onResume and onPause use for menu
 * highlighting, and onDestroyView ends the unread-chat subscription made in onViewCreated.
 */
package com.bralevo.unified.header

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.dialogs.balancepopup.BalancePopupDialog
import com.bralevo.unified.footer.FooterBarLayout
import com.bralevo.unified.footer.behavior.AppBarLayoutWithFooterBehavior
import com.bralevo.unified.main.OnSearchListener
import com.bralevo.unified.ui.BaseFragment
import com.bralevo.unified.utils.StyleHelper
import io.reactivex.disposables.Disposable

abstract class HeaderFragment<P : HeaderContract.Presenter, N : HeaderContract.Navigator> : BaseFragment<P, N>() {

    /**
     * Default value returned by getConfigType; subclasses override getConfigType to select a
     * per-screen config style.
     */
    @LobbyCommonStyles.ConfigType
    private val configType: String? = ""
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var headerView: HeaderView
    /**
     * Nullable because a layout may lack sub_header_view; every sub-header step below is skipped
     * when it is null.
     */
    protected var subHeaderView: SubHeaderView? = null
    /**
     * These flags mirror the Builder's bundle keys and are set only in onCreate when arguments
     * exist; without arguments they all stay false.
     */
    private var withBack: Boolean = false
    private var withMenu: Boolean = false
    private var callback: Callback? = null
    protected var noHeader: Boolean = false
    private var noSubHeader: Boolean = false
    private var noLoginButton: Boolean = false
    private var noDepositButton: Boolean = false
    private var noSearch: Boolean = false
    private var noTitle: Boolean = false
    /**
     * Read from the lobby feature config in onViewCreated, not from arguments.
     */
    private var isExtendedBalanceEnabled: Boolean = false

    /**
     * Used as the statistics screen name; a null or empty result skips onScreenOpened.
     */
    override fun getScreenName(): String? {
        return getConfigType()
    }

    @LobbyCommonStyles.ConfigType
    protected open fun getConfigType(): String? {
        return configType
    }

    /**
     * Menu item to highlight on resume; a null result skips highlighting.
     */
    protected open fun getAction(): Action? {
        return Action.None
    }

    /**
     * Holds the unread-messages subscription from onViewCreated until onDestroyView.
     */
    private var chatDisposable: Disposable? = null

    /**
     * Re-read on every call, so onViewCreated and onStart both see the current feature config.
     */
    protected fun isStickySubHeader(): Boolean {
        return middle.lobbyRepository.featureConfig.isStickyLoginPanel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments were just checked for null, so requireArguments does not throw in this block.
        if (arguments != null) {
            withBack = requireArguments().getBoolean(WITH_BACK, false)
            withMenu = requireArguments().getBoolean(WITH_MENU, false)
            noHeader = requireArguments().getBoolean(NO_HEADER, false)
            noSubHeader = requireArguments().getBoolean(NO_SUB_HEADER, false)
            noLoginButton = requireArguments().getBoolean(NO_LOGIN_BUTTON, false)
            noDepositButton = requireArguments().getBoolean(NO_DEPOSIT_BUTTON, false)
            noSearch = requireArguments().getBoolean(NO_SEARCH, false)
            noTitle = requireArguments().getBoolean(NO_TITLE, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val middle = middle
        // Only reported on first creation, so recreating from saved state does not log a second
        // screen open.
        if (savedInstanceState == null) {
            val screenName = getScreenName()
            if (!TextUtils.isEmpty(screenName)) {
                middle.statistics.onScreenOpened(screenName)
            }
        }
        // Every subclass layout must contain R.id.header_view, otherwise !! throws a
        // NullPointerException.
        headerView = view.findViewById(R.id.header_view)!!
        subHeaderView = view.findViewById(R.id.sub_header_view)

        var balanceDialog: BalancePopupDialog? = null
        // After recreation the fragment manager may restore the popup under this tag, but its
        // click listener is gone, so deposit clicks are routed to onDepositClicked again.
        if (savedInstanceState != null) {
            balanceDialog = (activity?.supportFragmentManager?.findFragmentByTag("BalancePopupDialog") as? BalancePopupDialog)?.apply {
                setDepositListener(View.OnClickListener { onDepositClicked() })
            }
            // Anchor views have no position before layout, so anchoring waits for the first global
            // layout; the listener removes itself so it runs only once.
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    balanceDialog?.apply {
                        // The sub-header's balance view is preferred as anchor when a sub-header
                        // exists.
                        anchor = this@HeaderFragment.subHeaderView?.balanceView ?: this@HeaderFragment.headerView.balanceView
                        adjustDialog()
                    }
                }
            })
        }

        val lobbyContent = middle.lobbyRepository.content
        val styles = middle.lobbyRepository.styles
        val commonStyles = middle.lobbyRepository.commonStyles
        isExtendedBalanceEnabled = middle.lobbyRepository.featureConfig.isExtendedBalanceEnabled
        // Null when getConfigType returns null; the content lookups below then fall back to lobby
        // defaults.
        val configStyle = getConfigType()?.let { commonStyles.getConfigStyle(it) }

        // The bridge wraps the sub-header and is registered on the header, so it is only added
        // when a sub-header exists.
        subHeaderView?.let {
            val bridge = SubHeaderModeSetListener(it)
            headerView.addListener(bridge)
        }

        // Uses the screen style's navigation list when present, otherwise the lobby's default
        // navigation; for example, a style without navigationStyleList gets
        // lobbyContent.getNavigation().
        headerView.applyConfig(middle, configStyle?.navigationStyleList?.orderedContent
                ?: lobbyContent.getNavigation(), styles, commonStyles)
        headerView.initHeader(middle)

        // Through the Builder at most one of withBack and withMenu is true, so normally only one
        // of these modes is added.
        if (withBack) {
            headerView.addMode(8)
        }
        if (withMenu) {
            headerView.addMode(4)
        }

        headerView.setBackButtonListener(View.OnClickListener { onBackButtonClicked() })

        headerView.setMenuButtonListener(View.OnClickListener { onMenuButtonClicked() })

        headerView.setLoginButtonListener(View.OnClickListener { onLoginButtonClicked() })

        headerView.setRegisterButtonListener(View.OnClickListener { onJoinNowButtonClicked() })

        headerView.setDepositButtonListener(View.OnClickListener { onDepositClicked() })

        headerView.setLogoListener(View.OnClickListener { onHeaderClicked() })

        // Throws on click if navigator is null at that moment.
        headerView.setSearchButtonListener(View.OnClickListener { navigator!!.showSearch() })

        // Without the feature flag no balance-popup listener is set on the header.
        if (isExtendedBalanceEnabled) {
            headerView.setShowBalancePopupListener(HeaderBalancePopupListener(this, middle))
        }

        // noHeader hides the main header here and also hides the sub-header further down.
        if (noHeader) {
            headerView.visibility = View.GONE
        }

        if (noLoginButton) {
            headerView.hideLoginButton()
        }

        if (noDepositButton) {
            headerView.hideDepositButton()
        }

        if (noSearch) {
            headerView.hideSearchButton()
        }
        if (noTitle) {
            headerView.hideTitle()
        }
        if (subHeaderView != null) {
            // Sub-header content comes from the style's headerSectionList when present, otherwise
            // from the lobby header.
            subHeaderView?.applyConfig(configStyle?.headerSectionList ?: lobbyContent.getHeader())
            subHeaderView?.initHeader(middle)

            subHeaderView?.setLoginButtonListener(View.OnClickListener { onLoginButtonClicked() })

            subHeaderView?.setJoinNowButtonListener(View.OnClickListener { onJoinNowButtonClicked() })

            subHeaderView?.setDepositButtonListener(View.OnClickListener { onDepositClicked() })

            subHeaderView?.setChatButtonListener(View.OnClickListener { onChatButtonClicked() })

            subHeaderView?.setSearchListener(object : OnSearchListener {
                override fun onSearch(searchText: String?) {
                    onSearchQueryEntered(searchText)
                }
            })

            if (isExtendedBalanceEnabled) {
                subHeaderView?.setShowBalancePopupListener(SubHeaderBalancePopupListener(subHeaderView!!, this, configStyle, lobbyContent, middle))
            }

            // noHeader hides both views, while noSubHeader hides only the sub-header.
            if (noHeader || noSubHeader) {
                subHeaderView?.visibility = View.GONE
            }

            if (noDepositButton) {
                subHeaderView?.hideDepositButton()
            }

            if (noSearch) {
                subHeaderView?.hideSearchButton()
            }

            // Clearing scroll flags stops AppBarLayout from scrolling these views off screen;
            // views that are missing or not AppBarLayout children are skipped by clearScrollFlags.
            if (isStickySubHeader()) {
                clearScrollFlags(subHeaderView)
                clearScrollFlags(findViewById(R.id.main_appbar))
                clearScrollFlags(findViewById(R.id.appbar_content))
            }
        }
        applyScreenBackground(requireView())
        // Footer visibility only changes when the config gives a non-null footerEnabled; otherwise
        // the footer keeps its current value.
        findViewById<FooterBarLayout>(R.id.footer)?.let { footer ->
            isFooterAllowedByConfigs()?.let { footer.visibleOnCurrentScreen = it }
        }
        // Each emitted count updates the sub-header; when there is no sub-header the emission does
        // nothing.
        chatDisposable = middle.userService.unreadMessagesCountSubject.subscribe {
            subHeaderView?.updateUnreadMessagesCount(it)
        }
    }

    /**
     * Returns null when there is no config type or style, and callers treat that as leaving the
     * footer unchanged.
     */
    fun isFooterAllowedByConfigs(): Boolean? {
        val configStyle = getConfigType()?.run { middle.lobbyRepository.commonStyles.getConfigStyle(getConfigType()) }
        return configStyle?.footerEnabled
    }

    /**
     * Runs on every start, after onViewCreated, so the coordinator behaviour is marked again each
     * time the screen returns.
     */
    override fun onStart() {
        super.onStart()
        if (isStickySubHeader()) {
            updateSubHeaderStickyBehaviour()
        }
    }

    /**
     * Marks the app bar behavior as having a sticky view present
     */
    protected fun updateSubHeaderStickyBehaviour() {
        // The default getDependencyLayoutParams returns null, so nothing happens unless a subclass
        // returns CoordinatorLayout params whose behavior is AppBarLayoutWithFooterBehavior.
        getDependencyLayoutParams()?.let {
            if (it is CoordinatorLayout.LayoutParams) {
                val layoutParams = it as CoordinatorLayout.LayoutParams?
                if (layoutParams?.behavior is AppBarLayoutWithFooterBehavior) {
                    (layoutParams.behavior as AppBarLayoutWithFooterBehavior?)?.stickyViewPresent = true
                }
            }
        }
    }

    /**
     * Only views whose params are AppBarLayout.LayoutParams carry scroll flags; null views and
     * other params are ignored.
     */
    private fun clearScrollFlags(view: View?) {
        view?.let {
            val params = view.layoutParams
            if (params is AppBarLayout.LayoutParams) {
                params.scrollFlags = 0
            }
        }
    }

    /**
     * Subclass hook supplying the layout params that updateSubHeaderStickyBehaviour inspects.
     */
    protected open fun getDependencyLayoutParams(): ViewGroup.LayoutParams? {
        return null
    }

    /**
     * Styles the screen_background view from the config style; nothing is applied if either the
     * style or the view is missing.
     */
    protected open fun applyScreenBackground(rootView: View) {
        val configStyle: Style? = getConfigType()?.run { middle.lobbyRepository.commonStyles.getConfigStyle(this) }
        val screenBackgroundView = rootView.findViewById<View>(com.playgunlake.app.play.us.R.id.screen_background)
        if (configStyle != null && screenBackgroundView != null) {
            StyleHelper.applyViewStyle(screenBackgroundView, configStyle)
        }
    }

    /**
     * The activity takes priority over the parent fragment; if neither implements Callback,
     * callback stays null and all highlighting is skipped.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity
        if (activity is Callback) {
            callback = activity
        } else if (parentFragment is Callback) {
            callback = parentFragment as Callback
        }
    }

    /**
     * Screens opened with a back button do not claim a menu item.
     */
    override fun onResume() {
        super.onResume()
        if (!withBack) {
            getAction()?.let { callback?.highlightMenuItem(it) }
        }
    }

    /**
     * isRemoving is true only when the fragment is being removed, not on an ordinary pause, so the
     * exit action is highlighted only on removal.
     */
    override fun onPause() {
        super.onPause()
        val exitAction = getExitAction()
        if (exitAction != null && isRemoving && !withBack) {
            callback?.highlightMenuItem(exitAction)
        }
    }

    /**
     * Disposing stops the subscription from touching the sub-header after its view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        chatDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    /**
     * Default means no menu item is highlighted when the fragment is removed.
     */
    protected open fun getExitAction(): Action? {
        return null
    }

    protected val isBackButtonBlocked: Boolean
        get() = false

    /**
     * All click handlers cast the presenter and use !!, so a click while presenter is null throws.
     */
    protected open fun onBackButtonClicked() {
        (presenter as HeaderContract.Presenter?)!!.backButtonClicked()
    }

    protected fun onMenuButtonClicked() {
        (presenter as HeaderContract.Presenter?)!!.onMenuButtonClicked()
    }

    protected fun onLoginButtonClicked() {
        (presenter as HeaderContract.Presenter?)!!.loginButtonClicked()
    }

    protected fun onJoinNowButtonClicked() {
        (presenter as HeaderContract.Presenter?)!!.joinNowButtonClicked()
    }

    internal fun onDepositClicked() {
        (presenter as HeaderContract.Presenter?)!!.depositButtonClicked()
    }

    protected fun onHeaderClicked() {
        (presenter as HeaderContract.Presenter?)!!.headerClicked()
    }

    protected fun onChatButtonClicked() {
        (presenter as HeaderContract.Presenter?)!!.onChatButtonClicked()
    }

    protected fun onSearchQueryEntered(query: String?) {
        (presenter as HeaderContract.Presenter?)!!.onSearchQueryEntered(query)
    }

    /**
     * Implemented by the hosting activity or parent fragment to mark the current screen's menu
     * entry.
     */
    interface Callback {
        fun highlightMenuItem(action: Action)
    }

    /**
     * Collects header flags by chained calls and writes them into the fragment's arguments in
     * build.
     */
    abstract class Builder<T : HeaderFragment<*, *>> {

        private var withBack: Boolean = false
        private var withMenu: Boolean = false
        private var noHeader: Boolean = false
        private var noSubHeader: Boolean = false
        private var noLoginButton: Boolean = false
        private var noDepositButton: Boolean = false
        private var noSearch: Boolean = false
        private var noTitle: Boolean = false
        private val title: String? = null
        private val logo: Int = 0

        /**
         * withBack, withMenu and withNothing exclude each other and the last call wins; for
         * example, withMenu().withBack() gives back only.
         */
        fun withBack(): Builder<T> {
            withBack = true
            withMenu = false
            return this
        }

        fun withMenu(): Builder<T> {
            withBack = false
            withMenu = true
            return this
        }

        fun withNothing(): Builder<T> {
            withBack = false
            withMenu = false
            return this
        }

        fun noHeader(): Builder<T> {
            noHeader = true
            return this
        }

        fun noSubHeader(): Builder<T> {
            noSubHeader = true
            return this
        }

        fun noLoginButton(): Builder<T> {
            noLoginButton = true
            return this
        }

        fun noDepositButton(): Builder<T> {
            noDepositButton = true
            return this
        }

        /**
         * Unlike the no-argument form, this overload can also clear the flag.
         */
        fun noDepositButton(noDepositButton: Boolean): Builder<T> {
            this.noDepositButton = noDepositButton
            return this
        }

        fun noSearch(): Builder<T> {
            noSearch = true
            return this
        }

        fun noTitle(): Builder<T> {
            noTitle = true
            return this
        }

        /**
         * If both flags were ever true, withBack would win through the else-if. For these two
         * flags only true is written, and onCreate reads a missing key as false.
         */
        open fun build(): T {
            val fragment = createFragment()
            val args = Bundle()
            if (withBack) {
                args.putBoolean(WITH_BACK, true)
            } else if (withMenu) {
                args.putBoolean(WITH_MENU, true)
            }
            args.putBoolean(NO_HEADER, noHeader)
            args.putBoolean(NO_SUB_HEADER, noSubHeader)
            args.putBoolean(NO_LOGIN_BUTTON, noLoginButton)
            args.putBoolean(NO_DEPOSIT_BUTTON, noDepositButton)
            args.putBoolean(NO_SEARCH, noSearch)
            args.putBoolean(NO_TITLE, noTitle)
            // Runs after the base flags are written, so a subclass can add or overwrite keys
            // before the bundle is attached.
            setupArgs(args)
            fragment.arguments = args
            return fragment
        }

        /**
         * Subclasses return a new, argument-free instance here; build sets its arguments.
         */
        protected abstract fun createFragment(): T

        protected open fun setupArgs(args: Bundle) {}
    }

    /**
     * Keys shared by Builder.build and onCreate; renaming one side breaks reading the flags.
     */
    companion object {
        private const val NO_HEADER = "noHeader"
        private const val NO_SUB_HEADER = "noSubHeader"
        private const val NO_LOGIN_BUTTON = "noLoginButton"
        private const val NO_DEPOSIT_BUTTON = "noDepositButton"
        private const val NO_SEARCH = "noSearch"
        private const val NO_TITLE = "noTitle"

        private const val WITH_BACK = "withBack"
        private const val WITH_MENU = "withMenu"
    }
}
