/*
 * Shows the user's balances as a list inside a popup, with a styled header and a deposit button,
 * and passes user actions to a presenter. Callers create it with newInstance and must then call
 * init before anything else, because every field is lateinit and first set there. init wires the
 * list and button, starts the presenter, then applies the lobby style. The presenter sends data
 * back through the contract methods, which forward it to the adapter.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.utils.StyleHelper

/**
 * Popup view that lets the user see their balances.
 */
class BalancePopupView : LinearLayout, BalancePopupContract.View {

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun newInstance(context: Context): BalancePopupView {
            // The view is inflated with no parent, and the cast holds only if the balance_popup
            // layout's root element is this class.
            return View.inflate(context, R.layout.balance_popup, null) as BalancePopupView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private lateinit var popupWindow: PopupWindow
    private lateinit var middleLayer: IMiddleLayer

    private lateinit var presenter: BalancePopupContract.Presenter

    private lateinit var balanceList: RecyclerView

    private lateinit var adapter: BalancesAdapter
    private lateinit var depositButton: AppCompatButton
    private lateinit var headerBackground: View
    private lateinit var headerLabel: TextView

    fun init(middleLayer: MiddleLayer,
             popupWindow: PopupWindow,
             depositClickListener: OnClickListener) {
        this.popupWindow = popupWindow
        this.middleLayer = middleLayer

        balanceList = findViewById(R.id.balances_list)!!
        with(balanceList) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Inside with, adapter names the RecyclerView's own property, which is typed as a
            // generic adapter, so the next line casts it to keep a typed reference in this view's
            // field.
            adapter = BalancesAdapter(emptyList())
            this@BalancePopupView.adapter = adapter as BalancesAdapter
        }

        depositButton = findViewById<AppCompatButton>(R.id.deposit_btn)!!.apply {
            // The listener reads presenter when a click happens, so it can be set before presenter
            // is assigned below, provided init finishes before any click.
            setOnClickListener {
                presenter.onDepositClick(depositButton)
            }
            text = I18N.get("LOBBY_BUTTON_DEPOSIT")
        }

        headerBackground = findViewById(R.id.header_balance_background)!!
        headerLabel = findViewById(R.id.header_label)!!
        // The adapter is already assigned here, so any contract call the presenter makes during
        // onViewCreated finds it ready.
        presenter = BalancePopupPresenter(
            this,
            object : BalancePopupContract.Navigator {
                override fun openUrlInWebView(it: String, noHeader: Boolean) {
                    AndroidUtils.openUrlInWebView(context, it, noHeader)
                }
            },
            BalancePopupModel(middleLayer),
            depositClickListener
        )

        presenter.onViewCreated()

        applyStyle()
    }

    override fun setOnKriseBalanceListener(listener: OnClickListener) {
        adapter.onKriseListener = listener
    }

    override fun showUserBalance(balances: List<Balance>) {
        adapter.setData(balances)
    }

    override fun dismissView() {
        // The presenter is notified before the window closes, and both fields must have been set
        // by init.
        presenter.onViewDestroyed()
        popupWindow.dismiss()
    }

    override fun showKingdomRiseView(balance: Balance) {
        adapter.addKRiseBalance(balance)
    }

    fun applyStyle() {
        with(middleLayer.lobbyRepository) {
            // The style may be missing from the map, so each content lookup below uses a safe call
            // and hands null on to StyleHelper.
            val style = styles["popup_balance:balance_popup"]

            with(adapter) {
                // The adapter only stores the style and uses it when rows are bound.
                setStyle(style)
            }

            StyleHelper.applyViewStyle(this@BalancePopupView, style)

            StyleHelper.applyButtonStyle(depositButton, style?.getContentStyle("button:deposit"), true)

            StyleHelper.applyViewStyle(headerBackground, style?.getContentStyle("view:popup_header"))
            StyleHelper.applyLabelStyle(headerLabel, style?.getContentStyle("label:header"))
        }
    }
}
