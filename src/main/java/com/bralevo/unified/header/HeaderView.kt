/*
 * Shows a header bar whose elements sit in a left, center or right slot: title or logo, menu,
 * back, search, user info, login, register, cashier, select, close and delete. Each element has a
 * one-bit flag, and modes maps each placed flag to its slot in insertion order. Every addMode or
 * removeMode call notifies listeners, then checkViews empties the three slots and re-adds the
 * views, which were inflated once, in that order. applyConfig styles the views, records which
 * flags depend on login state, and places them. initHeader then sends the current and later user
 * state and the hide-balance setting into setUserState until onDetachedFromWindow unsubscribes.
 */
package com.bralevo.unified.header

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatButton
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.LobbyStyles
import com.bralevo.middle.model.config.lobby.style.NavigationStyle
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.model.filter.Visibility as UserStateVisibility
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.StyleHelper
import java.util.LinkedList
import kotlin.annotation.AnnotationRetention
import rx.Subscription
import rx.functions.Action1

class HeaderView : LinearLayout {
    // Mode view containers (left, center, right positions)
    private lateinit var leftContainer: ViewGroup
    private lateinit var centerContainer: ViewGroup
    private lateinit var rightContainer: ViewGroup

    /**
     * Returns the balance button inside the user info block. Every constructor runs inflate, which
     * builds the holder, so this is usable right after construction.
     */
    val balanceView: View
        get() = userInfoViewHolder.balance

    // Header elements
    private lateinit var logo: ImageView
    private lateinit var title: TextView
    private lateinit var menuButton: View
    private lateinit var backButton: View
    private lateinit var searchContainer: View
    private lateinit var deleteButton: View
    private lateinit var searchButton: View
    private lateinit var closeButton: View
    private lateinit var selectContainer: View
    private lateinit var selectIcon: ImageView
    private lateinit var selectText: TextView
    private lateinit var separator: View
    private lateinit var userInfo: LinearLayout
    private lateinit var userInfoViewHolder: UserInfoViewHolder
    private lateinit var loginButtonContainer: View
    private lateinit var loginButton: Button
    private lateinit var registerButtonContainer: View
    private lateinit var registerButton: Button
    private lateinit var cashierContainer: View
    private lateinit var cashierButton: View

    /**
     * Marks an int as one of LEFT_CONTAINER, CENTER_CONTAINER or RIGHT_CONTAINER. It is
     * source-only and declares no value list.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Container

    /**
     * Lists the twelve one-bit flags. addMode(Int) also accepts an OR of several flags and splits
     * it using MODE_FLAGS.
     */
    @IntDef(
        TITLE_FLAG, LOGO_FLAG, MENU_FLAG, BACK_FLAG, SEARCH_FLAG, USER_STATE_FLAG, LOGIN_FLAG, REGISTER_FLAG, CASHIER_FLAG, SELECT_FLAG, CLOSE_FLAG, DELETE_FLAG
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class ModeFlags

    /**
     * Mask that checkFlag ANDs with a flag. A flag passes only if all of its bits are set here.
     */
    private val availableFlags = 13

    /**
     * Called after every addMode or removeMode with the placed flags. The call happens before the
     * slots are rebuilt.
     */
    interface Listener {
        fun onModeSetChanged(modeSet: Set<Int>?)
    }

    private val listenerList = LinkedList<Listener>()
    /**
     * Maps each flag to its slot, and the insertion order sets the order in which checkViews
     * re-adds views. Putting an existing key again changes its slot but keeps its place in that
     * order.
     */
    private val modes: MutableMap<Int, Int> = LinkedHashMap()

    /**
     * Flags that applyConfig tagged with a user-state filter; checkUserStateDependentModes shows
     * or hides their views on each state change. A flag can be listed here while absent from
     * modes, and then its view stays detached, so the visibility change has no visible effect.
     */
    private val loggedOutModes: MutableList<Int> = LinkedList()
    private val loggedInModes: MutableList<Int> = LinkedList()
    private val loggedInWithDepositModes: MutableList<Int> = LinkedList()

    /**
     * Set by initHeader and released in onDetachedFromWindow.
     */
    private var userStateSubscription: Subscription? = null
    private var settingsChangeSubscription: Subscription? = null

    /**
     * All three constructors inflate at once, so every lateinit view field is set before any
     * public method can run.
     */
    constructor(context: Context?) : super(context) {
        inflate()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate()
    }

    /**
     * Inflates the bar layout into this view, then inflates each element on its own with
     * attachToRoot false, so the elements stay detached until checkViews places them. The parent
     * passed is only used to build layout params, and right-slot elements are inflated against the
     * left container. Every findViewById result is forced non-null, so a layout missing one of
     * these ids fails during construction.
     */
    private fun inflate() {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.header_view_layout, this)

        leftContainer = root.findViewById<ViewGroup>(R.id.left_container)!!
        centerContainer = root.findViewById<ViewGroup>(R.id.center_container)!!
        rightContainer = root.findViewById<ViewGroup>(R.id.right_container)!!

        //Find default views.
        menuButton = inflater.inflate(R.layout.header_view_menu_button, leftContainer, false)
        backButton = inflater.inflate(R.layout.header_view_back_button, leftContainer, false)
        searchContainer = inflater.inflate(R.layout.header_view_search, leftContainer, false)
        searchButton = searchContainer.findViewById<View>(R.id.header_search_button)!!

        logo = inflater.inflate(R.layout.header_view_logo, centerContainer, false) as ImageView
        title = inflater.inflate(R.layout.header_view_title, leftContainer, false) as TextView

        userInfo = inflater.inflate(R.layout.header_view_user_info, leftContainer, false) as LinearLayout

        loginButtonContainer = inflater.inflate(R.layout.header_view_login_button, leftContainer, false)
        registerButtonContainer = inflater.inflate(R.layout.header_view_register_button, leftContainer, false)
        cashierContainer = inflater.inflate(R.layout.header_view_cashier, leftContainer, false)
        cashierButton = cashierContainer.findViewById<View>(R.id.header_cashier_view)!!
        selectContainer = inflater.inflate(R.layout.header_view_select_button, leftContainer, false)
        closeButton = inflater.inflate(R.layout.header_view_close_button, leftContainer, false)
        deleteButton = inflater.inflate(R.layout.header_view_delete_button, leftContainer, false)
        selectIcon = selectContainer.findViewById<ImageView>(R.id.select_icon)!!
        selectText = selectContainer.findViewById<TextView>(R.id.select_text)!!

        separator = root.findViewById<View>(R.id.separator)!!

        userInfoViewHolder = UserInfoViewHolder(userInfo)

        userInfoViewHolder.loginButton.text = I18N.get("LOBBY_BUTTON_LOGIN_REGISTER")
        userInfoViewHolder.depositButton.text = I18N.get("LOBBY_BUTTON_DEPOSIT")

        loginButton = loginButtonContainer.findViewById<Button>(R.id.header_login_textview)!!
        loginButton.text = I18N.get("LOBBY_HEADER_BUTTON_LOGIN")

        registerButton = registerButtonContainer.findViewById<Button>(R.id.header_register_textview)!!
        registerButton.text = I18N.get("LOBBY_BUTTON_REGISTRATION")
    }

    /**
     * Rebuilds the containers from the current modes.
     */
    private fun checkViews() {
        leftContainer.removeAllViews()
        centerContainer.removeAllViews()
        rightContainer.removeAllViews()

        // Example: TITLE then BACK, both in the left slot, gives back at index 0 and the title
        // after it, because back is prepended.
        for (mode in this.modes.keys) {
            val container = this.modes[mode]!!
            addHeaderView(mode.viewForMode()!!, container)
        }
    }

    /**
     * Listeners are kept in a list, so adding the same listener twice makes it get called twice.
     */
    fun addListener(listener: Listener) {
        this.listenerList.add(listener)
    }

    fun removeListener(listener: Listener?) {
        this.listenerList.remove(listener)
    }

    /**
     * Adds each single flag contained in the mask to its default slot, in MODE_FLAGS order. Each
     * add notifies listeners and rebuilds the slots, so a mask of three flags rebuilds three
     * times. Example: LOGO_FLAG or TITLE_FLAG, which is 3, adds TITLE first and then LOGO; LOGO's
     * add removes TITLE, leaving only the logo. A value of 0 adds nothing.
     */
    fun addMode(@ModeFlags modes: Int) {
        for (flag in MODE_FLAGS) {
            if ((flag and modes) == flag) {
                addMode(flag, flag.viewDefaultContainer())
            }
        }
    }

    /**
     * Takes one flag, not a mask, because the map keys and list entries are single flags. Only the
     * first matching entry in each list is removed. Listeners are notified even if the flag was
     * not placed.
     */
    fun removeMode(@ModeFlags mode: Int) {
        this.modes.remove(mode)
        this.loggedOutModes.remove(mode)
        this.loggedInModes.remove(mode)
        this.loggedInWithDepositModes.remove(mode)
        notifyModeSetChanged()
        checkViews()
    }

    /**
     * Title and logo exclude each other: adding one removes the other from modes, and the rebuild
     * that follows detaches its view. Listeners are notified even when the flag already had this
     * slot.
     */
    fun addMode(@ModeFlags viewMode: Int, @Container container: Int) {
        if (viewMode == LOGO_FLAG) {
            modes.remove(TITLE_FLAG)
        } else if (viewMode == TITLE_FLAG) {
            modes.remove(LOGO_FLAG)
        }
        this.modes[viewMode] = container
        notifyModeSetChanged()
        checkViews()
    }

    /**
     * Styles the fixed buttons and the separator first. It then walks content in order: each
     * entry's element id picks a flag, its position picks a slot, the matching view is styled, a
     * user-state filter adds the flag to a list, and addMode places it. The casts to Style throw
     * if a key is missing or holds another type.
     */
    fun applyConfig(
        middle: MiddleLayer?, content: List<NavigationStyle>, layoutConfig: LobbyStyles,
        commonStyles: LobbyCommonStyles
    ) {
        StyleHelper.applyViewStyle(this, layoutConfig.get("navigation_bar:navigation"))
        StyleHelper.applyButtonStyle(
            menuButton.findViewById<View?>(R.id.menu_button_inner),
            (layoutConfig.get("navigation_bar_element:navigation_menu") as Style).getContentStyle(BUTTON_STYLE)
        )
        StyleHelper.applyButtonStyle(
            backButton.findViewById<View?>(R.id.back_button_inner),
            (layoutConfig.get("navigation_bar_element:navigation_back") as Style).getContentStyle(
                BUTTON_STYLE
            )
        )
        StyleHelper.applyViewStyle(
            separator, (layoutConfig.get("navigation_bar:navigation") as Style).getContentStyle(
                "separator:separator_"
            )
        )
        // Looked up here but applied after the select styling, with a fallback when it is missing.
        val titleStyle = (layoutConfig.get("navigation_bar:navigation") as Style).getContentStyle(
            "label:title"
        )

        StyleHelper.applyButtonStyle(
            closeButton.findViewById<View?>(R.id.close_button_inner),
            (layoutConfig.get("navigation_bar_element:navigation_close") as Style).getContentStyle(
                BUTTON_STYLE
            )
        )

        StyleHelper.applyButtonStyle(
            deleteButton.findViewById<View?>(R.id.delete_button_inner),
            (layoutConfig.get("navigation_bar_element:navigation_delete") as Style).getContentStyle(
                BUTTON_STYLE
            )
        )

        val selectStyle = layoutConfig.get("navigation_bar_element:navigation_select") as Style
        StyleHelper.applyImageStyle(
            selectIcon,
            selectStyle.getContentStyle(IMAGEVIEW_SELECT_ICON)
        )
        StyleHelper.applyLabelStyle(
            selectText,
            selectStyle.getContentStyle(LABEL_SELECT_LABEL)
        )
        selectText.movementMethod = null

        // Without a title style, the title takes its size and color from the shared dark label
        // style. If that is missing too, the title keeps its layout defaults. textSize!! and
        // parseColor throw if the shared style lacks a size or has a color string that Color
        // cannot parse.
        if (titleStyle == null) {
            // Default title look taken from the shared dark label style.
            val sharedStyle = commonStyles.getConfigStyle("shared:shared_")
            val darkLabelStyle = sharedStyle?.getContentStyle(LABEL_LABEL_DARK)
            if (darkLabelStyle != null) {
                title.textSize = darkLabelStyle.textSize!!.toFloat()
                title.setTextColor(Color.parseColor(darkLabelStyle.textColor))
            }
        } else {
            StyleHelper.applyLabelStyle(title, titleStyle)
        }

        // Entries are placed in list order, and modes keeps the first insertion order. So the
        // config order sets the child order within a slot, except for back, menu and close, which
        // are prepended.
        for (navigationStyle in content) {
            // Any position other than "center" or "right", null included, means the left slot.
            var position = LEFT_CONTAINER
            when (navigationStyle.navigationPosition) {
                "center" -> position = CENTER_CONTAINER
                "right" -> position = RIGHT_CONTAINER
            }
            val viewMode = navigationStyle.viewModeForStyle

            // Only logo, user state, login, register, cashier and search are styled per entry.
            // Title, select, close and delete were styled by the fixed lookups above.
            when (viewMode) {
                LOGO_FLAG -> StyleHelper.applyImageStyle(
                    logo,
                    navigationStyle.getContentStyle("imageview:image_")
                )
                USER_STATE_FLAG -> userInfoViewHolder.applyStyles(navigationStyle as Style)
                LOGIN_FLAG -> StyleHelper.applyButtonStyle(
                    loginButton, navigationStyle.getContentStyle(
                        BUTTON_STYLE
                    ), true
                )
                REGISTER_FLAG -> StyleHelper.applyButtonStyle(
                    registerButton, navigationStyle.getContentStyle(
                        BUTTON_STYLE
                    ), true
                )
                CASHIER_FLAG -> StyleHelper.applyButtonStyle(
                    cashierButton, navigationStyle.getContentStyle(
                        BUTTON_STYLE
                    )
                )
                SEARCH_FLAG -> StyleHelper.applyButtonStyle(
                    searchButton, navigationStyle.getContentStyle(
                        BUTTON_STYLE
                    )
                )
            }

            // A missing filter, or an allowed state other than the three handled here, keeps the
            // flag out of every list, so setUserState never changes its visibility.
            val filter = navigationStyle.filter
            if (filter != null) {
                val visibility = filter.allowedUserState
                if (visibility != null) {
                    when (visibility) {
                        UserStateVisibility.loggedOut -> loggedOutModes.add(viewMode)
                        UserStateVisibility.loggedIn -> loggedInModes.add(viewMode)
                        UserStateVisibility.loggedInWithDeposit -> loggedInWithDepositModes.add(
                            viewMode
                        )
                        else -> {}
                    }
                }
            }
            // Runs once per entry, so a config with n entries notifies listeners and rebuilds the
            // slots n times.
            addMode(viewMode, position)
        }
    }

    /**
     * Applies the current state at once, then calls setUserState again whenever the
     * HideBalanceInLobby setting changes or the user state stream emits. State-dependent
     * visibility only covers flags that applyConfig has already recorded, so calling this after
     * applyConfig lets the first state reach them.
     */
    fun initHeader(middleLayer: MiddleLayer) {
        //Init current state
        setUserState(
            middleLayer.userService.userState,
            isBalanceHidden(middleLayer)
        )

        settingsChangeSubscription = RxBridge.create(
            middleLayer.settings.observeChanges(
                "HideBalanceInLobby"
            )
        )
            .subscribe(object : Action1<String?> {
                // Ignores the emitted value and reads both the user state and the setting again.
                override fun call(param: String?) {
                    setUserState(
                        middleLayer.userService.userState,
                        isBalanceHidden(middleLayer)
                    )
                }
            })

        userStateSubscription = RxBridge.create(middleLayer.userService.userStateObservable)
            .subscribe(object : Action1<UserState> {
                override fun call(state: UserState) {
                    setUserState(state, isBalanceHidden(middleLayer))
                }
            })
    }

    /**
     * Copies only the flags, and each one goes to its default slot in target. A slot chosen
     * through applyConfig or addMode(flag, container) is not carried over, nor are the user-state
     * lists or the styles.
     */
    fun copyModes(target: HeaderView) {
        for (mode in this.modes.keys) {
            target.addMode(mode)
        }
    }

    /**
     * Reads the setting on every call, passing false as the default.
     */
    private fun isBalanceHidden(middleLayer: MiddleLayer): Boolean {
        return middleLayer.settings.getCustomBool(
            "HideBalanceInLobby",
            false
        )
    }

    /**
     * Sets the text even when TITLE_FLAG is not placed; the view keeps the text until it is shown.
     */
    fun setTitle(title: String?) {
        this.title.text = title
    }

    fun setMenuButtonListener(listener: OnClickListener?) {
        menuButton.setOnClickListener(listener)
    }

    fun setBackButtonListener(listener: OnClickListener?) {
        backButton.setOnClickListener(listener)
    }

    fun setSelectButtonListener(listener: OnClickListener?) {
        selectContainer.setOnClickListener(listener)
    }

    fun setCloseButtonListener(listener: OnClickListener?) {
        closeButton.setOnClickListener(listener)
    }

    fun setDeleteButtonListener(listener: OnClickListener?) {
        deleteButton.setOnClickListener(listener)
    }

    /**
     * Sets the same listener on the login button inside the user info block and on the standalone
     * login button.
     */
    fun setLoginButtonListener(listener: OnClickListener?) {
        userInfoViewHolder.setLoginButtonListener(listener)
        loginButton.setOnClickListener(listener)
    }

    fun setRegisterButtonListener(listener: OnClickListener?) {
        registerButton.setOnClickListener(listener)
    }

    /**
     * Sets the same listener on the cashier button and on the deposit button inside the user info
     * block.
     */
    fun setDepositButtonListener(listener: OnClickListener?) {
        this.cashierButton.setOnClickListener(listener)
        userInfoViewHolder.setDepositButtonListener(listener)
    }

    fun setLogoListener(listener: OnClickListener?) {
        logo.setOnClickListener(listener)
    }

    /**
     * Hides only the standalone login button. setLoggedOutState still shows the login button
     * inside the user info block.
     */
    fun hideLoginButton() {
        loginButton.setVisibility(GONE)
    }

    /**
     * Also makes the holder keep its deposit button INVISIBLE on every later login.
     */
    fun hideDepositButton() {
        cashierButton.setVisibility(GONE)
        userInfoViewHolder.hideDepositButton()
    }

    /**
     * Hides both the container and the inner button; isSearchButtonShown reads the container.
     */
    fun hideSearchButton() {
        searchContainer.setVisibility(GONE)
        searchButton.setVisibility(GONE)
    }

    fun hideTitle() {
        title.setVisibility(GONE)
    }

    /**
     * The listener goes on the container, not on searchButton, which applyConfig styles.
     */
    fun setSearchButtonListener(listener: OnClickListener?) {
        searchContainer.setOnClickListener(listener)
    }

    /**
     * Does nothing when the layout has no logged_in_controls.
     */
    fun setShowBalancePopupListener(listener: OnClickListener?) {
        if (userInfoViewHolder.loggedInControls != null) {
            userInfoViewHolder.balance.setOnClickListener(listener)
        }
    }

    /**
     * True only when SEARCH_FLAG is placed and its container is VISIBLE. hideSearchButton, or a
     * user-state filter hiding the container, makes it false.
     */
    val isSearchButtonShown: Boolean
        get() {
            val searchContainer = SEARCH_FLAG.viewForMode()
            return this.modes.containsKey(SEARCH_FLAG) && searchContainer != null && searchContainer.visibility == VISIBLE
        }

    /**
     * Attaching again does not resubscribe, so initHeader has to run again to get updates.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (userStateSubscription != null) {
            userStateSubscription!!.unsubscribe()
        }
        if (settingsChangeSubscription != null) {
            settingsChangeSubscription!!.unsubscribe()
        }
    }

    private fun setUserState(userState: UserState, balanceHidden: Boolean) {
        if (userState.isLoggedIn) {
            setLoggedInState(
                userState.userName,
                userState.totalBalance,
                balanceHidden,
                userState.withDeposit
            )
        } else {
            setLoggedOutState()
        }
    }

    /**
     * Updates the visibility of the state-dependent flags first. It then fills the user info block
     * unless checkFlag(USER_STATE_FLAG) holds.
     */
    private fun setLoggedInState(
        userName: String?,
        balance: String?,
        isBalanceHidden: Boolean,
        withDeposit: Boolean
    ) {
        checkUserStateDependentModes(true, withDeposit)
        if (checkFlag(USER_STATE_FLAG)) {
            return
        }
        userInfoViewHolder.setLoggedInState(userName, balance, isBalanceHidden)
    }

    private fun setLoggedOutState() {
        checkUserStateDependentModes(false, false)
        if (checkFlag(USER_STATE_FLAG)) {
            return
        }
        userInfoViewHolder.setLoggedOutState()
    }

    /**
     * In addView, -1 appends and 0 prepends. Example: menu then back in the left slot leaves back
     * first, because back is inserted at 0 after menu.
     */
    private fun addHeaderView(view: View, @Container container: Int) {
        // Navigation buttons go first, everything else is appended
        val position = if (view === backButton || view === menuButton || view === closeButton) 0 else -1
        addHeaderView(view, container, position)
    }

    /**
     * A view can have only one parent, and addView throws if it already has one, so the view is
     * detached first. Any container value other than LEFT or CENTER goes to the right slot.
     */
    private fun addHeaderView(view: View, @Container container: Int, index: Int) {
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }

        var containerView: ViewGroup? = null
        when (container) {
            LEFT_CONTAINER -> containerView = leftContainer
            CENTER_CONTAINER -> containerView = centerContainer
            else -> containerView = rightContainer
        }

        containerView!!.addView(view, index)
    }

    /**
     * Logged-out flags show only when logged out, logged-in flags only when logged in, and deposit
     * flags only when logged in with a deposit. Example: logged in without a deposit hides the
     * first and third groups and shows the second.
     */
    private fun checkUserStateDependentModes(isLoggedIn: Boolean, withDeposit: Boolean) {
        for (loggedOutMode in loggedOutModes) {
            val view = loggedOutMode.viewForMode()
            if (view != null) {
                view.visibility = if (isLoggedIn) GONE else VISIBLE
            }
        }
        for (loggedInMode in loggedInModes) {
            val view = loggedInMode.viewForMode()
            if (view != null) {
                view.visibility = if (isLoggedIn) VISIBLE else GONE
            }
        }
        for (loggedInWithDepositMode in loggedInWithDepositModes) {
            val view = loggedInWithDepositMode.viewForMode()
            if (view != null) {
                view.visibility = if (isLoggedIn && withDeposit) VISIBLE else GONE
            }
        }
    }

    /**
     * Maps one flag to its view. A combined mask or 0 gives null.
     */
    private fun @receiver:ModeFlags Int.viewForMode(): View? = when (this) {
        TITLE_FLAG -> title
        LOGO_FLAG -> logo
        MENU_FLAG -> menuButton
        BACK_FLAG -> backButton
        SEARCH_FLAG -> searchContainer
        USER_STATE_FLAG -> userInfo
        LOGIN_FLAG -> loginButtonContainer
        REGISTER_FLAG -> registerButtonContainer
        CASHIER_FLAG -> cashierContainer
        SELECT_FLAG -> selectContainer
        CLOSE_FLAG -> closeButton
        DELETE_FLAG -> deleteButton
        else -> null
    }

    /**
     * NAVIGATION_LOGIN selects the whole user info block, while NAVIGATION_LOGIN_BUTTON selects
     * the standalone login button. Menu and back have no element id, so only addMode can place
     * them. A null style, a null id or an unknown id yields 0.
     */
    @ModeFlags
    private val NavigationStyle?.viewModeForStyle: Int
        get() {
            val itemId = this?.elementId
            if (itemId != null) {
                when (itemId) {
                    NAVIGATION_TITLE -> return TITLE_FLAG
                    NAVIGATION_LOGO -> return LOGO_FLAG
                    NAVIGATION_SEARCH -> return SEARCH_FLAG
                    NAVIGATION_LOGIN -> return USER_STATE_FLAG
                    NAVIGATION_REGISTER_BUTTON -> return REGISTER_FLAG
                    NAVIGATION_LOGIN_BUTTON -> return LOGIN_FLAG
                    NAVIGATION_CASHIER -> return CASHIER_FLAG
                    NAVIGATION_SELECT -> return SELECT_FLAG
                    NAVIGATION_CLOSE -> return CLOSE_FLAG
                    NAVIGATION_DELETE -> return DELETE_FLAG
                }
            }

            return 0
        }

    /**
     * True only when the flag is placed and every bit of it is in availableFlags.
     */
    private fun checkFlag(flag: Int): Boolean {
        return modes.containsKey(flag) && (availableFlags and flag) == flag
    }

    /**
     * Passes the map's live key view, not a copy, so a listener that keeps it sees later changes.
     */
    private fun notifyModeSetChanged() {
        for (listener in listenerList) {
            listener.onModeSetChanged(this.modes.keys)
        }
    }

    /**
     * Logo goes in the center. Search, user state, login, cashier, select and delete go right.
     * Title, menu, back, register and close go left.
     */
    @Container
    private fun @receiver:ModeFlags Int.viewDefaultContainer(): Int = when (this) {
        LOGO_FLAG -> CENTER_CONTAINER
        SEARCH_FLAG, USER_STATE_FLAG, LOGIN_FLAG, CASHIER_FLAG, SELECT_FLAG, DELETE_FLAG -> RIGHT_CONTAINER
        else -> LEFT_CONTAINER
    }

    /**
     * Wraps the views inside the user info block. logged_in_controls may be absent, but
     * setLoggedInState, setLoggedOutState and hideDepositButton force it non-null, so they need it
     * in the layout.
     */
    private class UserInfoViewHolder(userInfo: ViewGroup) {
        val loggedInControls: View? = userInfo.findViewById<View?>(R.id.logged_in_controls)
        val loginButton: AppCompatButton = userInfo.findViewById<AppCompatButton>(R.id.header_login_btn)!!
        val depositButton: AppCompatButton = userInfo.findViewById<AppCompatButton>(R.id.header_cashier_btn)!!
        private val userName: TextView
        val balance: AppCompatButton
        private val coinIcon: ImageView
        /**
         * Set by hideDepositButton and never cleared.
         */
        private var depositHidden = false

        init {
            userName = userInfo.findViewById<TextView>(R.id.header_username)!!
            balance = userInfo.findViewById<AppCompatButton>(R.id.header_balance)!!
            coinIcon = userInfo.findViewById<ImageView>(R.id.coinIcon)!!
        }

        /**
         * A hidden balance shows the coin icon in its place, and a shown balance hides the icon. A
         * deposit hidden earlier stays INVISIBLE, so it keeps its space.
         */
        fun setLoggedInState(uName: String?, balance: String?, isBalanceHidden: Boolean) {
            loggedInControls!!.visibility = VISIBLE

            userName.text = uName
            this.balance.text = balance
            this.balance.visibility = if (isBalanceHidden) GONE else VISIBLE
            this.coinIcon.visibility = if (isBalanceHidden) VISIBLE else GONE
            loginButton.visibility = GONE
            depositButton.visibility = if (depositHidden) INVISIBLE else VISIBLE
        }

        /**
         * Leaves the username, balance and coin icon unchanged.
         */
        fun setLoggedOutState() {
            loggedInControls!!.visibility = GONE
            depositButton.visibility = GONE
            loginButton.visibility = VISIBLE
        }

        fun applyStyles(style: Style) {
            StyleHelper.applyLabelStyle(userName, style.getContentStyle("label:username"))
            StyleHelper.applyLabelStyle(balance, style.getContentStyle("button:balance"))
            StyleHelper.applyButtonStyle(
                loginButton,
                style.getContentStyle("button:login_registration_button")
            )
            StyleHelper.applyButtonStyle(
                depositButton,
                style.getContentStyle("button:deposit_button")
            )

            StyleHelper.applyImageStyle(coinIcon, style.getContentStyle("imageview:coin_icon"))
        }

        fun setDepositButtonListener(listener: OnClickListener?) {
            depositButton.setOnClickListener(listener)
        }

        fun setLoginButtonListener(listener: OnClickListener?) {
            loginButton.setOnClickListener(listener)
        }

        /**
         * INVISIBLE keeps the layout space. A later setLoggedInState makes the controls VISIBLE
         * again, but the deposit button stays INVISIBLE.
         */
        fun hideDepositButton() {
            depositHidden = true
            depositButton.visibility = INVISIBLE
            loggedInControls!!.visibility = INVISIBLE
        }
    }

    /**
     * The element ids are matched against NavigationStyle.elementId in viewModeForStyle.
     */
    companion object {
        //Elements.
        const val NAVIGATION_TITLE: String = "navigation_title"
        const val NAVIGATION_LOGO: String = "navigation_logo"
        const val NAVIGATION_SEARCH: String = "navigation_search"
        const val NAVIGATION_LOGIN: String = "navigation_login"
        const val NAVIGATION_REGISTER_BUTTON: String = "navigation_register_button"
        const val NAVIGATION_LOGIN_BUTTON: String = "navigation_login_button"
        const val NAVIGATION_CASHIER: String = "navigation_cashier"
        const val NAVIGATION_SELECT: String = "navigation_select"
        const val NAVIGATION_CLOSE: String = "navigation_close"
        const val NAVIGATION_DELETE: String = "navigation_delete"


        //Mode flags
        const val TITLE_FLAG: Int = 1 shl 0
        const val LOGO_FLAG: Int = 1 shl 1
        const val MENU_FLAG: Int = 1 shl 2
        const val BACK_FLAG: Int = 1 shl 3
        const val SEARCH_FLAG: Int = 1 shl 4
        const val USER_STATE_FLAG: Int = 1 shl 5
        const val LOGIN_FLAG: Int = 1 shl 6
        const val REGISTER_FLAG: Int = 1 shl 7
        const val CASHIER_FLAG: Int = 1 shl 8
        const val SELECT_FLAG: Int = 1 shl 9
        const val CLOSE_FLAG: Int = 1 shl 10
        const val DELETE_FLAG: Int = 1 shl 11


        /**
         * These are powers of two like the flags, but addHeaderView compares them for equality, so
         * they are never combined.
         */
        const val LEFT_CONTAINER: Int = 1
        const val CENTER_CONTAINER: Int = 2
        const val RIGHT_CONTAINER: Int = 4

        const val LABEL_LABEL_DARK: String = "label:label_dark"
        const val LABEL_SELECT_LABEL: String = "label:select_label"
        const val IMAGEVIEW_SELECT_ICON: String = "imageview:select_icon"
        /**
         * Content-style key used for almost every button lookup in applyConfig.
         */
        const val BUTTON_STYLE: String = "button:button_"

        /**
         * The order decides which flag addMode(Int) adds first. That matters for title and logo,
         * because whichever is added second wins.
         */
        private val MODE_FLAGS = intArrayOf(
            TITLE_FLAG,
            LOGO_FLAG,
            MENU_FLAG,
            BACK_FLAG,
            SEARCH_FLAG,
            USER_STATE_FLAG,
            LOGIN_FLAG,
            REGISTER_FLAG,
            CASHIER_FLAG,
            SELECT_FLAG,
            CLOSE_FLAG,
            DELETE_FLAG
        )
    }
}
