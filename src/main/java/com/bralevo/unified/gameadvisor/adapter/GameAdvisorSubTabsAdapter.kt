/*
 * Lists a tab's subitems in a RecyclerView, each row styled with the shared style and shown as
 * selected according to its item. A single click listener serves every row. It can tell which
 * subitem was hit because each bind stores that subitem in the row view's tag.
 */
package com.bralevo.unified.gameadvisor.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.gameadvisor.GameAdvisorModel
import com.bralevo.unified.gameadvisor.view.GameAdvisorSubTabItemView

internal class GameAdvisorSubTabsAdapter(
        private val itemList: List<GameAdvisorModel.Item>,
        private val onItemClickListener: View.OnClickListener,
        private val styleConfig: Style
) : RecyclerView.Adapter<GameAdvisorSubTabsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val itemView = GameAdvisorSubTabItemView.newInstance(viewGroup.context)
        // Attached once per created row; the row's meaning for a click comes only from the tag set
        // when it is bound.
        itemView.setOnClickListener(onItemClickListener)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val item = itemList[i]
        viewHolder.updateFrom(item, styleConfig)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        fun updateFrom(subItem: GameAdvisorModel.Item, styleConfig: Style?) {
            val view = itemView as GameAdvisorSubTabItemView
            // The parameter is nullable but asserted non-null; the adapter passes its own non-null
            // style here.
            view.applyStyle(styleConfig!!)
            view.setText(subItem.name)
            itemView.setSelected(subItem.isSelected)
            // Rebinding a recycled row overwrites the tag, so the shared listener sees the subitem
            // the row currently shows.
            itemView.tag = subItem
        }

    }

}
