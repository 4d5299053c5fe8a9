/*
 * Shows promotions as a recycler section: the base array section holds the list, this class
 * creates a PromotionView-backed holder for each item, and each holder gives the shared callback
 * to its view once and refreshes the view on every bind.
 */
package com.bralevo.unified.promotions

import android.content.Context
import android.view.ViewGroup
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData

/**
 * Array section for promotion items
 */
class PromotionSection(context: Context, promotions: MutableList<PagePromotionInfo>,
                       private val callback: PromotionsCallback)
    : ArraySection<PagePromotionInfo, PromotionSection.PromotionViewHolder>(context, promotions) {

    override fun createViewHolder(parent: ViewGroup): PromotionViewHolder {
        val view = PromotionView.newInstance(context, parent)
        return PromotionViewHolder(view, callback)
    }

    inner class PromotionViewHolder(private val promotionItemView: PromotionView, callback: PromotionsCallback)
        : ViewHolderWithData<PagePromotionInfo>(promotionItemView) {

        init {
            promotionItemView.setCallback(callback)
        }

        override fun bindItem(promotionInfo: PagePromotionInfo, position: Int) {
            promotionItemView.update(promotionInfo)
            // The accessibility label comes from the section's item at position rather than the
            // bound argument, and the !! throws if that lookup returns null.
            promotionItemView.contentDescription = this@PromotionSection.getItem(position)!!.promotionItem.name
        }

    }
}
