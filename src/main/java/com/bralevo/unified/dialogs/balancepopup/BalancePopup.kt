/*
 * Shows a balance dialog tied to an anchor view. The factory captures the middle layer, the
 * fragment manager, the anchor and a deposit click listener. show() builds a new
 * BalancePopupDialog, gives it the deposit listener and the anchor, and shows it through the
 * captured fragment manager.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.fragment.app.FragmentManager

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.R

import kotlin.jvm.JvmStatic

/**
 * The private constructor means instances are only made through newInstance.
 */
class BalancePopup private constructor(
    private val middleLayer: MiddleLayer,
    private val fragmentManager: FragmentManager,
    private var anchor: View,
    private val depositClickListener: View.OnClickListener
) {

    companion object {
        /**
         * Lets Java callers write BalancePopup.newInstance(...) without going through Companion.
         */
        @JvmStatic
        fun newInstance(
            middleLayer: MiddleLayer,
            fragmentManager: FragmentManager,
            anchor: View,
            depositClickListener: View.OnClickListener
        ): BalancePopup {
            return BalancePopup(
                middleLayer,
                fragmentManager,
                anchor,
                depositClickListener
            )
        }
    }

    /**
     * Each call creates and shows a fresh dialog.
     */
    fun show() {
        showDialog()
    }

    /**
     * No reference to the created dialog is kept, so this class cannot dismiss it later. The
     * anchor and the listener are set on the dialog before it is shown.
     */
    private fun showDialog() {
        val dialog = BalancePopupDialog.newInstance()
        dialog.setDepositListener(depositClickListener)
        dialog.anchor = this.anchor
        dialog.showDialog(this.fragmentManager)
    }

    private fun showPopup() {

        val context: Context = anchor.context

        val view = BalancePopupView.newInstance(context)

        val popup = PopupWindow(
            view,
            context.resources.getDimensionPixelSize(R.dimen.phone_360dp_w),
            WindowManager.LayoutParams.WRAP_CONTENT,
            true
        )

        view.init(middleLayer, popup, View.OnClickListener { depositClickListener.onClick(it) })

        popup.apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            animationStyle = R.style.Animations_PopDownMenu
            setOnDismissListener { view.dismissView() }
        }

        // Show below the anchor, aligned to its right edge
        popup.showAsDropDown(
            anchor,
            anchor.width - popup.width,
            context.resources.getDimensionPixelSize(R.dimen.phone_8dp_h)
        )
    }
}
