/*
 * Supplies the rows of the balance list, each showing a localized name, a formatted value, an
 * optional more icon and a separator, styled from a Style the view passes in. Data arrives through
 * setData and addKRiseBalance. Both keep a single KRise balance as the last row across refreshes,
 * and both redraw the whole list.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.features.krise.KRiseHelper
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.utils.StyleHelper

class BalancesAdapter(private var data: List<Balance>) :
    RecyclerView.Adapter<BalancesAdapter.ViewHolder>() {

    private val LABEL_KEY_STYLE = "label:key"
    private val LABEL_VALUE_STYLE = "label:value"
    private val IMAGE_MORE_STYLE = "imageview:more"

    private var style: Style? = null

    private var kriseBalance: Balance? = null
    var onKriseListener: View.OnClickListener? = null

    fun setStyle(style: Style?) {
        this.style = style
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Balance>) {
        // Copies the data into a mutable list so addKRiseBalance can edit it, then re-appends any
        // stored KRise balance: setData([A, B]) after K was added gives [A, B, K].
        this.data = data.toMutableList().also { list -> kriseBalance?.let { list.add(it) } }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addKRiseBalance(balance: Balance) {
        // Replaces the old KRise row instead of duplicating it: with [A, B, K], adding K2 gives
        // [A, B, K2]. Before any KRise balance exists, contains(null) is false.
        if (data.contains(kriseBalance)) {
            (data as MutableList<Balance>).remove(kriseBalance)
        }
        kriseBalance = balance
        (data as MutableList<Balance>).add(kriseBalance!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_balance_popup_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.balanceName.text = I18N.get(item.name)
        holder.balanceValue.text = item.formattedValue
        holder.moreImage.visibility = if (item.showMore) View.VISIBLE else View.GONE

        // Styling runs only when a style is set, and with none a recycled row keeps whatever look
        // it already had.
        style?.let {
            StyleHelper.applyViewStyle(holder.separator, it.getContentStyle("separator:separator_"))
            StyleHelper.applyLabelStyle(holder.balanceName, style?.getContentStyle(LABEL_KEY_STYLE))
            StyleHelper.applyLabelStyle(holder.balanceValue, style?.getContentStyle(LABEL_VALUE_STYLE))
            StyleHelper.applyImageStyle(holder.moreImage, style?.getContentStyle(IMAGE_MORE_STYLE))
        }

        // Only the last row has its separator hidden: with three items, position 2 shows none.
        holder.separator.visibility = if (position == data.size - 1) View.GONE else View.VISIBLE

        // Every other row has its listener cleared, because holders are recycled and would
        // otherwise keep a listener from an earlier KRise row.
        if (onKriseListener != null && KRiseHelper.kriseType == item.balanceType) {
            holder.itemView.setOnClickListener(onKriseListener)
        } else {
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Looks up the row's views once per holder, so binding needs no further findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val separator: View = itemView.findViewById(R.id.separator)!!

        internal val balanceName: TextView = itemView.findViewById(R.id.balance_name)!!
        internal val balanceValue: TextView = itemView.findViewById(R.id.balance_value)!!
        internal val moreImage: ImageView = itemView.findViewById(R.id.more)!!
    }
}
