/*
 * Adapts the four DrawerLayout drawer callbacks to optional RxJava action objects, so a caller can
 * react only to the drawer events it cares about. Each callback forwards its arguments to the
 * matching action and does nothing when that action is null. The companion factories build a
 * listener with exactly one action set, for listening to a single event; a listener that needs
 * several events uses the constructor directly.
 */
package com.bralevo.unified.commons.utils

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout.DrawerListener
import rx.functions.Action1
import rx.functions.Action2

class CustomDrawerListener(private val slideAction: Action2<View, Float>?,
                           private val openedAction: Action1<View>?,
                           private val closedAction: Action1<View>?,
                           private val stateChangedAction: Action1<Int>?) : DrawerListener {

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (null != slideAction) {
            slideAction.call(drawerView, slideOffset)
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        if (null != openedAction) {
            openedAction.call(drawerView)
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        if (null != closedAction) {
            closedAction.call(drawerView)
        }
    }

    /**
     * newState is the DrawerLayout state constant, passed on unchanged.
     */
    override fun onDrawerStateChanged(newState: Int) {
        if (null != stateChangedAction) {
            stateChangedAction.call(newState)
        }
    }

    companion object {
        fun slideListener(slideAction: Action2<View, Float>): DrawerListener {
            return CustomDrawerListener(slideAction, null, null, null)
        }

        fun openedListener(openedAction: Action1<View>): DrawerListener {
            return CustomDrawerListener(null, openedAction, null, null)
        }

        fun closedListener(closedAction: Action1<View>): DrawerListener {
            return CustomDrawerListener(null, null, closedAction, null)
        }

        fun stateChangedListener(stateChangedAction: Action1<Int>): DrawerListener {
            return CustomDrawerListener(null, null, null, stateChangedAction)
        }
    }
}
