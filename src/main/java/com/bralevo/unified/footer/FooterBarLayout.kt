/*
 * Bottom-aligned footer bar that shows or hides itself based on the footer style, the user's login
 * state, a per-screen flag and the delegate's own visibility. On attach it subscribes to
 * user-state changes, creates its FooterDelegate once, and recomputes visibility. It initializes
 * the delegate only if the footer is visible. On detach it recycles the delegate and drops the
 * subscription.
 */
package com.bralevo.unified.footer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.footer.delegate.FooterDelegate
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.Delegates

class FooterBarLayout : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :
            super(context, attrs, defStyle)

    private var footerStyle: Style? = null
    /**
     * The observable delegate recomputes visibility on every assignment, even when the value does
     * not change.
     */
    var visibleOnCurrentScreen: Boolean by Delegates.observable(true) { _, _, _ -> applyVisibility() }

    private var footerDelegate: FooterDelegate? = null
    private var isInitialized: Boolean = false

    /**
     * Holds the user-state subscription; it is cleared on each detach so a reattach does not keep
     * stale subscriptions.
     */
    private var disposable = CompositeDisposable()

    /**
     * To shape the delegate, call this before the first attach; applyVisibility reads it on every
     * call and falls back to commonStyles.footer when it is null.
     */
    fun setFooterStyle(footerStyle: Style) {
        this.footerStyle = footerStyle
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        gravity = Gravity.BOTTOM

        (AndroidUtils.getViewActivity(this)?.application as LobbyApplication?)?.let { application ->
            application.middleLayer?.userService?.userStateObservable?.subscribe {
                applyVisibility()
            }?.let {
                disposable.add(it)
            }
        }

        // The delegate is created once and kept across detach and reattach.
        if (footerDelegate == null)
            footerDelegate = FooterDelegate.create(this, footerStyle)

        applyVisibility()

        // A hidden footer skips initialization, and a later attach while visible can still
        // initialize it.
        if (visibility == View.GONE) return
        // The flag makes initializeView run at most once for this instance.
        if (isInitialized) return else isInitialized = true
        footerDelegate!!.initializeView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Recycling only happens if initializeView ran, so a footer that stayed hidden never
        // recycles its delegate.
        if (isInitialized) footerDelegate!!.recycleView()
        disposable.clear()
    }

    private fun applyVisibility() {
        // Stays null when the application state is unavailable, which does not hide the footer
        var isUserStyle: Boolean? = null

        (AndroidUtils.getViewActivity(this)?.application as LobbyApplication?)
            ?.let {application ->
                application.middleLayer?.let { middle ->
                    middle.repository?.let {
                        // An explicitly set style takes precedence over the common footer style.
                        val style = footerStyle ?: it.commonStyles.footer
                        val isLoggedIn = it.userInfo.isLoggedIn()
                        // For example, with loggedInEnabled true and loggedOutEnabled false, a
                        // logged-out user gets false and the footer becomes GONE.
                        isUserStyle = (style?.loggedInEnabled == true && isLoggedIn)
                                || (style?.loggedOutEnabled == true && !isLoggedIn)
                    }
                }
            }


        // All three must hold: the delegate reports visible, the screen allows it, and the style
        // check is true or unknown (null).
        visibility = if (footerDelegate?.isVisible() == true && visibleOnCurrentScreen && isUserStyle != false)
            View.VISIBLE
        else
            View.GONE
    }
}
