/*
 * A vertical LinearLayout that builds its own layout and four detached header holders at
 * construction, keyed by string ids in the views map. applyConfig attaches the holders whose key
 * matches a section's elementId, in config order, then styles them and applies sticky behaviour.
 * initHeader pushes the current user state, subscribes to user-state and settings changes, and
 * then resets every holder. setUserState only visits holders listed in the stored sections, so
 * applyConfig should run before initHeader for the first pass to update anything. The listener and
 * visibility setters pass each call on to every holder of the matching type.
 */
package com.bralevo.unified.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.ViewCompat

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.model.filter.Visibility as UserStateVisibility
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.header.subheader.ChatStateView
import com.bralevo.unified.header.subheader.HeaderViewHolder
import com.bralevo.unified.header.subheader.LoginHeaderViewHolder
import com.bralevo.unified.header.subheader.SearchHeaderViewHolder
import com.bralevo.unified.header.subheader.SearchUserHeaderViewHolder
import com.bralevo.unified.header.subheader.UserStateView
import com.bralevo.unified.main.OnSearchListener
import com.bralevo.unified.utils.SectionHelper

import rx.Subscription

class SubHeaderView : LinearLayout {

    companion object {
        /**
         * These keys are matched against Section.elementId in applyConfig and setUserState, so a
         * section shows only if its id equals one of them.
         */
        private const val LOGIN_VIEW = "login_header_view"
        private const val SEARCH_VIEW = "search_header_view"
        private const val USER_INFO_VIEW = "login_header_view_type_2"
        private const val SEARCH_USER_VIEW = "search_user_header_view"
        /**
         * Settings key that initHeader reads once and then observes for changes.
         */
        private const val HIDE_BALANCE_IN_LOBBY = "HideBalanceInLobby"

    }

    private var settingsChangeSubscription: Subscription? = null
    private var userStateSubscription: Subscription? = null
    private var sections: List<Section> = ArrayList()
    private var searchListener: OnSearchListener? = null
    /**
     * Filled once in inflate with all four holders. The setters below reach every holder,
     * including ones the config never adds to the layout.
     */
    private val views: MutableMap<String, HeaderViewHolder> = HashMap()
    private var balanceViewRef: View? = null
    /**
     * The lookup searches only views already under this layout, so its result depends on whether
     * applyConfig has added the holders. When nothing is found the cache stays null, so the next
     * access searches again, and this whole view is returned.
     */
    val balanceView: View
        get() {
            var result = balanceViewRef
            if (result == null) {
                result = findViewById(R.id.balance)
                balanceViewRef = result
                // fall back to the whole sub-header when there is no balance view
                if (result == null) {
                    result = this
                }
            }
            return result
        }

    constructor(context: Context) : super(context) {
        inflate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        inflate()
    }

    /**
     * Called from every constructor, so the holders exist before any setter or config call.
     */
    private fun inflate() {
        val vi = LayoutInflater.from(context)
        orientation = VERTICAL
        vi.inflate(R.layout.subheader_view_layout, this)

        views[LOGIN_VIEW] = inflateLayout1(vi)
        views[SEARCH_VIEW] = inflateLayout6(vi)
        views[USER_INFO_VIEW] = inflateLoginLayoutType2(vi)
        views[SEARCH_USER_VIEW] = inflateSearchUserLayout(vi)
    }

    private fun  inflateLayout1(vi: LayoutInflater): HeaderViewHolder {
        // attachToRoot is false, so holders start detached and only applyConfig adds them.
        val layout1 = vi.inflate(R.layout.sub_header_layout_1, this, false)
        return LoginHeaderViewHolder(layout1)
    }

    private fun  inflateLoginLayoutType2(vi: LayoutInflater): HeaderViewHolder {
        val layout = vi.inflate(R.layout.sub_header_layout_login_2, this, false)
        return LoginHeaderViewHolder(layout)
    }

    private fun inflateLayout6(vi: LayoutInflater): HeaderViewHolder {
        val layout = vi.inflate(R.layout.sub_header_layot_6, this, false)
        // searchListener is read when the event fires, so setSearchListener may be called after
        // inflation, or called again later to swap the listener.
        val listener = object: OnSearchListener {
            override fun onSearch(searchText: String?) {
                searchListener?.onSearch(searchText)
            }
        }
        return SearchHeaderViewHolder(layout, listener)
    }

    private fun inflateSearchUserLayout(vi: LayoutInflater): HeaderViewHolder {
        val layout = vi.inflate(R.layout.sub_header_layout_search_user, this, false)
        // Forwards a search with null text, and does nothing while no search listener is set.
        val listener = View.OnClickListener {
            if (searchListener != null) {
                searchListener!!.onSearch(null)
            }
        }
        return SearchUserHeaderViewHolder(layout, listener)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Setup listeners
    ///////////////////////////////////////////////////////////////////////////

    fun setSearchListener(searchListener: OnSearchListener?) {
        this.searchListener = searchListener
    }

    fun setLoginButtonListener(listener: View.OnClickListener?) {
        for (holder in views.values) {
            if (holder is UserStateView) {
                // listener is asserted with !!, so it must be non-null whenever a UserStateView
                // holder exists, and all four holders always exist. The setters below follow the
                // same rule.
                holder.setLoginButtonListener(listener!!)
            }
        }
    }

    fun setJoinNowButtonListener(listener: View.OnClickListener?) {
        for (holder in views.values) {
            if (holder is UserStateView) {
                holder.setJoinNowButtonListener(listener!!)
            }
        }
    }

    fun setDepositButtonListener(listener: View.OnClickListener?) {
        for (holder in views.values) {
            if (holder is UserStateView) {
                holder.setDepositButtonListener(listener!!)
            }
        }
    }

    fun setShowBalancePopupListener(listener: View.OnClickListener?) {
        for (holder in views.values) {
            if (holder is UserStateView) {
                holder.setShowBalancePopupListener(listener!!)
            }
        }
    }

    fun setChatButtonListener(listener: View.OnClickListener?) {
        for (holder in views.values) {
            if (holder is UserStateView) {
                holder.setChatButtonListener(listener!!)
            }
        }
    }

    fun hideBalancePopupButtons() {
        for (holder in views.values) {
            if (holder is UserStateView) {
                holder.hideBalancePopupButtons()
            }
        }
    }

    fun hideDepositButton() {
        for (holder in views.values) {
            if (holder is UserStateView) {
                holder.hideDepositButton()
            }
        }
    }

    /**
     * Only the search-user holder is affected.
     */
    fun setSearchUserLoggedOutButtonsEnables(isEnabled: Boolean) {
        for (holder in views.values) {
            if (holder is SearchUserHeaderViewHolder) {
                holder.setLoggedOutEnabled(isEnabled)
            }
        }
    }

    fun hideSearchButton() {
        for (holder in views.values) {
            if (holder is SearchUserHeaderViewHolder) {
                holder.searchImageView.visibility = View.GONE
            }
        }
    }

    /**
     * Reaches only holders that implement ChatStateView.
     */
    fun updateUnreadMessagesCount(messagesCount: Int) {
        for (holder in views.values) {
            if (holder is ChatStateView) {
                holder.updateUnreadMessagesCount(messagesCount)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // State changing
    ///////////////////////////////////////////////////////////////////////////

    fun initHeader(middleLayer: MiddleLayer) {
        // If no balance view is found, this enables or disables the whole sub-header instead.
        balanceView?.isEnabled = middleLayer.repository.featureConfig.isExtendedBalanceEnabled
        // set user state before subscription to have current value
        setUserState(middleLayer)
        // Each emission re-reads userState from the service rather than using the emitted value.
        userStateSubscription = RxBridge.create(middleLayer.userService.userStateObservable)
                .subscribe { setUserState(middleLayer) }
        val settings = middleLayer.settings
        // When the key is unset, this first read defaults to false, while reads after a change
        // default to true.
        setShowBalance(settings.getCustomBool(HIDE_BALANCE_IN_LOBBY, false))
        settingsChangeSubscription = RxBridge.create(settings.observeChanges(HIDE_BALANCE_IN_LOBBY))
                .subscribe {
                    // The emitted value is used as the key to read.
                    val hideBalance = settings.getCustomBool(it, true)
                    setShowBalance(hideBalance)
                }
        // Runs after the first setUserState and setShowBalance calls.
        for (holder in views.values) {
            holder.setInitialState()
        }
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    fun applyConfig(content: List<Section>) {
        // Kept so later setUserState calls know which holders are configured and which filter
        // applies to each.
        sections = content
        for (section in content) {
            val holder: HeaderViewHolder? = views[section.elementId]
            if(holder != null) {
                // addHeaderView detaches the holder from any earlier parent and appends it. For
                // example, a config of search then login followed by a config of login alone moves
                // login to the end, and search stays attached before it.
                addHeaderView(holder.headerView)
                // sectionStyle is asserted non-null, and the holder receives this view's parent,
                // not this view.
                holder.applyStyle(parent, section.sectionStyle!!)
                if (section.isSticky) {
                    SectionHelper.applyStickyBehaviour(this, section)
                }
            }
        }
    }

    /**
     * Checks the search-user holder and returns false when it is detached or not VISIBLE.
     */
    fun isSearchButtonShown(): Boolean {
        for (holder in views.values) {
            if (holder is SearchUserHeaderViewHolder
                    && ViewCompat.isAttachedToWindow(holder.headerView)
                    && holder.headerView.visibility == View.VISIBLE) {
                return holder.searchImageView.visibility == View.VISIBLE
            }
        }
        return false
    }

    /**
     * Subscriptions are dropped on detach and are not restored on reattach. initHeader must run
     * again to resume updates.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        userStateSubscription?.unsubscribe()
        settingsChangeSubscription?.unsubscribe()
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private fun setUserState(middleLayer: MiddleLayer) {
        val userState = middleLayer.userService.userState
        for (section in sections) {
            // Holders are looked up by the section's elementId, the same key applyConfig uses.
            val holder = views[section.elementId]
            if (holder != null) {
                val filter = section.filter
                if (filter != null) {
                    // For example, with a loggedInWithDeposit filter, a user who is logged in
                    // without a deposit gets GONE.
                    holder.headerView.visibility = if (isVisible(userState, filter.allowedUserState)) View.VISIBLE else View.GONE
                }
                holder.setUserState(parent, middleLayer)
            }
        }

    }

    private fun setShowBalance(hideBalanceInLobby: Boolean) {
        for (holder in views.values) {
            if (holder is UserStateView) {
                holder.setShowBalance(hideBalanceInLobby)
            }
        }
    }

    private fun addHeaderView(view: View) {
        // The parent is cast to ViewGroup, so removing works only for ViewGroup parents.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        addView(view)
    }

    // TODO: move this logic to filter
    private fun isVisible(userState: UserState, allowedState: UserStateVisibility?): Boolean {
        when (allowedState) {
            UserStateVisibility.loggedOut -> {
                return !userState.isLoggedIn
            }
            UserStateVisibility.loggedIn -> {
                return userState.isLoggedIn
            }
            UserStateVisibility.loggedInWithDeposit -> {
                return userState.isLoggedIn && userState.withDeposit
            }
            else -> return true
        }
    }

    /**
     * Undoes hideBalancePopupButtons on every UserStateView holder.
     */
    fun showBalancePopupButtons() {
        for (holder in views.values) {
            if (holder is UserStateView) {
                holder.showBalancePopupButtons()
            }
        }
    }
}
