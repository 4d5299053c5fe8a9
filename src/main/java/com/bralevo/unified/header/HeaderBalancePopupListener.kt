/*
 * Opens a BalancePopup on click, built from the middle layer and the activity's fragment manager.
 * requireActivity throws if the fragment is not attached when the click arrives.
 */
package com.bralevo.unified.header

import android.view.View
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.dialogs.balancepopup.BalancePopup

internal class HeaderBalancePopupListener(private val fragment: HeaderFragment<*, *>, private val middle: MiddleLayer) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The popup is anchored to the main header's balance view. Deposit inside the popup goes
        // back to the fragment.
        BalancePopup.newInstance(
                middle,
                fragment.requireActivity().supportFragmentManager,
                fragment.headerView.balanceView,
                View.OnClickListener { fragment.onDepositClicked() }).show()
    }
}
