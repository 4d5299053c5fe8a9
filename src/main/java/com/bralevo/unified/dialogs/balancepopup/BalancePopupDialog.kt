/*
 * Shows the user's balances in a popup list with a deposit button, sized and placed differently on
 * tablets and phones. onActivityCreated builds the presenter from a web-view navigator, a model
 * over the application's middle layer, and a listener that forwards to the one given to
 * setDepositListener. onStart then finds the views, installs an empty adapter, starts the
 * presenter and applies styles. The presenter pushes data back through showUserBalance and
 * showKingdomRiseView, and the Krise row's click listener through setOnKriseBalanceListener.
 * Because onActivityCreated runs before onStart, the presenter and middleLayer are ready before
 * onStart uses them.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.IMiddleLayer
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.utils.StyleHelper

class BalancePopupDialog : DialogFragment(), BalancePopupContract.View {
    companion object {
        /** Tag for use for DialogFragment display */
        const val TAG = "BalancePopupDialog"

        /**
         * Creates new instance of [BalancePopupDialog].
         * @return new instance of [BalancePopupDialog]
         */
        @JvmStatic
        fun newInstance(): BalancePopupDialog {
            return BalancePopupDialog()
        }
    }
    private lateinit var middleLayer: IMiddleLayer
    private lateinit var presenter: BalancePopupContract.Presenter
    private lateinit var adapter: BalancesAdapter
    /**
     * Read only by adjustForTablet to place the popup below it; when null, the popup is placed
     * from window position 0,0 with zero size.
     */
    var anchor: View? = null

    private lateinit var contentView: View
    private lateinit var balanceList: RecyclerView
    private lateinit var depositButton: AppCompatButton
    private var headerBackground: View?= null
    private var headerLabel: TextView?= null

    /**
     * Set through setDepositListener; a restored dialog gets it again from the HeaderFragment that
     * is shown under it, so the presenter reads it only when deposit is clicked.
     */
    private lateinit var depositClickListener: View.OnClickListener

    /**
     * Only inflates the layout; view lookups wait until onStart, after the dialog window exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.balance_popup, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window first; lookups and the adapter are redone on every start, so each start
        // gets a fresh, empty adapter.
        adjustDialog()
        contentView = requireView().findViewById(R.id.content_holder)!!
        balanceList = requireView().findViewById(R.id.balances_list)!!
        balanceList.layoutManager = LinearLayoutManager(balanceList.context, RecyclerView.VERTICAL, false)
        adapter = BalancesAdapter(emptyList())
        balanceList.adapter = adapter
        depositButton = requireView().findViewById<AppCompatButton>(R.id.deposit_btn)!!.apply {
            setOnClickListener {
                // The presenter runs the deposit listener and then dismisses the dialog.
                presenter.onDepositClick(this)
            }
            text = I18N["LOBBY_BUTTON_DEPOSIT"]
        }
        headerBackground = requireView().findViewById(R.id.header_balance_background)
        headerLabel = requireView().findViewById(R.id.header_label)
        // Must follow the adapter setup, because the presenter applies the current user state
        // synchronously and that calls adapter.setData.
        presenter.onViewCreated()
        // Runs after the adapter exists, since it calls adapter.setStyle.
        applyStyle()
    }

    /**
     * Called when the fragment activity is first created.
     *
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host application must be a LobbyApplication, or this cast throws.
        val lobbyApplication = activity?.application as LobbyApplication
        middleLayer = lobbyApplication.middleLayer
        presenter = BalancePopupPresenter(this, object : BalancePopupContract.Navigator {
            override fun openUrlInWebView(url: String, withoutHeader: Boolean) {
                AndroidUtils.openUrlInWebView(this@BalancePopupDialog.requireActivity(), url, withoutHeader)
            }
        },
            BalancePopupModel(middleLayer),
            View.OnClickListener { depositClickListener.onClick(it) })
    }

    override fun showKingdomRiseView(balance: Balance) {
        adapter.addKRiseBalance(balance)
    }

    override fun onPause() {
        super.onPause()
        // Drops the presenter's subscriptions; the next onStart creates new ones through
        // onViewCreated.
        presenter.onViewDestroyed()
    }

    override fun showUserBalance(balances: List<Balance>) {
        adapter.setData(balances)
    }

    override fun dismissView() {
        // Disposes the subscriptions before dismissing, so no more state updates reach the view.
        // The later onPause call skips the dispose because the subscriptions are already disposed.
        presenter.onViewDestroyed()
        dismiss()
    }

    fun setDepositListener(depositClickListener: View.OnClickListener) {
        this.depositClickListener = depositClickListener
    }

    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    fun applyStyle() {
        // When no style has this key, null is passed down, and the getContentStyle calls also
        // yield null.
        val popupStyle = middleLayer.lobbyRepository.styles["popup_balance:balance_popup"]
        adapter.setStyle(popupStyle)
        StyleHelper.applyViewStyle(contentView, popupStyle)
        StyleHelper.applyButtonStyle(depositButton, popupStyle?.getContentStyle("button:deposit"), true)
        // The header background may be missing from the layout, so it is styled only when found.
        headerBackground?.let {
            StyleHelper.applyViewStyle(it, popupStyle?.getContentStyle("view:popup_header"))
        }
        StyleHelper.applyLabelStyle(headerLabel, popupStyle?.getContentStyle("label:header"))
    }

    fun adjustDialog() {
        // Does nothing when the dialog has no window.
        dialog?.window?.let {
            if (AndroidUtils.isTablet(requireContext())) {
                adjustForTablet(it)
            } else {
                adjustForPhone(it)
            }
        }
    }

    private fun adjustForTablet(window: Window) {
        val popupWidth = context?.resources?.getDimensionPixelSize(R.dimen.phone_360dp_w) ?: WindowManager.LayoutParams.WRAP_CONTENT
        window.apply {
            // With TOP|START gravity, params.x and params.y below are offsets from the top-left
            // corner, and the screen behind is not dimmed.
            setGravity(Gravity.TOP or Gravity.START)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setLayout(popupWidth, WindowManager.LayoutParams.WRAP_CONTENT)

            val posXY = intArrayOf(0, 0)
            anchor?.getLocationInWindow(posXY)
            val anchorHeight = anchor?.height ?: 0
            val anchorWidth = anchor?.width ?: 0

            val params = attributes
            // Lines up the popup's right edge 16dp past the anchor's right edge. Example: anchor
            // at x=1000 with width 48, popupWidth 720 and 16dp = 32px gives x = 1000-720+48+32 =
            // 360. The right edge is then 1080, which is 32px past the anchor's right edge at
            // 1048.
            params.x = posXY[0] - popupWidth + anchorWidth + AndroidUtils.dpToPixels(requireContext(), 16)
            // Puts the popup's top right under the anchor.
            params.y = posXY[1] + anchorHeight
            attributes = params
        }
    }

    private fun adjustForPhone(window: Window) {
        val size = Point()
        window.windowManager.defaultDisplay.getSize(size)
        window.apply {
            // adjustDialog calls this method only when isTablet is false, so this path always uses
            // BOTTOM.
            val gravity = if (AndroidUtils.isTablet(requireContext())) {
                Gravity.CENTER_VERTICAL
            } else {
                Gravity.BOTTOM
            }
            setGravity(Gravity.CENTER_HORIZONTAL or gravity)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // In portrait the popup is full width. In landscape its width equals the screen
            // height, e.g. 1080 on a 2400x1080 screen.
            setLayout(if (size.x < size.y) ViewGroup.LayoutParams.MATCH_PARENT else size.y, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun setOnKriseBalanceListener(listener: View.OnClickListener) {
        adapter.onKriseListener = listener
    }
}
